// Stand-in for androidx.compose.material3.Typography with its short-named style getters as extensions.
@file:Suppress("ClassName", "ObjectPropertyName")

package L

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

typealias J1_2 = Typography

/** headlineSmall. */
val Typography.f: TextStyle get() = headlineSmall

/** titleLarge. */
val Typography.g: TextStyle get() = titleLarge

/** titleMedium. */
val Typography.h: TextStyle get() = titleMedium

/** titleSmall. */
val Typography.i: TextStyle get() = titleSmall

/** bodySmall. */
val Typography.l: TextStyle get() = bodySmall

/** labelLarge. */
val Typography.m: TextStyle get() = labelLarge

/** labelMedium. */
val Typography.n: TextStyle get() = labelMedium

/** labelSmall. */
val Typography.o: TextStyle get() = labelSmall
