// Stands in for kotlin.io.CloseableKt (closeFinally, what `use {}` compiles to), called statically from Java.
package util

import java.io.Closeable

object ToolbarContent {
    /** Closes [closeable]; an error from close is added to [cause] as suppressed, or thrown when there is no cause. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> Unit
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }
}
