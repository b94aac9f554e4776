// Stand-in for kotlinx.coroutines.BuildersKt.launch (its $default form: context and start may be null) under an
// invented name, called statically from Java.
package scopes

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * mask is ignored: null arguments, not mask bits, pick the defaults.
 */
object Launcher {
    /** scope.launch(context, start, block); a null context or start takes launch's default. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
