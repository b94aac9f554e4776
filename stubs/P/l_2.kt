// Stand-in for androidx.compose.runtime.Composer.Companion under its short name: a = Composer.Empty, the
// marker rememberedValue() returns for a slot that holds nothing yet.
@file:Suppress("ClassName")

package P

import androidx.compose.runtime.Composer

object l_2 {
    /** Composer.Empty. */
    @JvmField val a: Any = Composer.Empty
}
