// Stand-in for androidx.compose.material3.ColorScheme with its short-named colour getters (packed) as extensions.
@file:Suppress("ClassName", "ObjectPropertyName")

package L

import androidx.compose.material3.ColorScheme

typealias K_2 = ColorScheme

/** primary, packed. */
val ColorScheme.a: Long get() = primary.value.toLong()

/** onPrimary, packed. */
val ColorScheme.b: Long get() = onPrimary.value.toLong()

/** onSurfaceVariant, packed. */
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()

/** error, packed. */
val ColorScheme.w: Long get() = error.value.toLong()
