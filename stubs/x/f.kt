// Stand-in for x.f: androidx.compose.foundation.lazy.LazyListScope's static item$default (a(scope, key, content, mask) =
// scope.item(key) { content }); the content is a composable lambda (X.b_2) or a composable item block.
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package x

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Unlike item$default, mask is ignored; key always passes through.
 */
object f {
    fun a(scope: LazyListScope, key: Any?, content: ComposableLambda, mask: Int) =
        scope.item(key) { content.invoke(this, currentComposer, 0) }

    fun a(scope: LazyListScope, key: Any?, content: @Composable LazyItemScope.() -> Unit, mask: Int) =
        scope.item(key, content = content)
}
