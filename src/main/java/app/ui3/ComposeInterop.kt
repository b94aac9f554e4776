package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * Runs [content] in the caller's composition with an explicit composer, for
 * callers that call a composable from a plain (non-@Composable) body with (composer, changed).
 * A @Composable () -> Unit is a (Composer, Int) -> Unit at run time.
 */
@Suppress("UNCHECKED_CAST")
internal fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Emits a compiled composable lambda ((Composer, Int) -> Any?) here, if there is one. */
@Composable
internal fun ComposedSlot(lambda: ((Composer, Int) -> Any?)?) {
    // A null lambda emits nothing; 0 as the changed word marks no input as known unchanged, so the
    // lambda is never skipped on that basis.
    lambda?.invoke(currentComposer, 0)
}
