// Stand-in for androidx.compose.runtime.ComposerImpl (as the Composer interface) with its short-named members as extensions.
@file:Suppress("ClassName", "FunctionName", "ObjectPropertyName", "NOTHING_TO_INLINE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package P

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

typealias p_2 = Composer

/** getSkipping(). */
inline fun Composer.B(): Boolean = skipping

/** skipToGroupEnd(). */
inline fun Composer.P() = skipToGroupEnd()

/** getInserting(). */
inline val Composer.O: Boolean get() = inserting

/** getCompoundKeyHash(). */
inline val Composer.P_3: Int get() = compoundKeyHash

/** getCurrentCompositionLocalMap(). */
inline fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

/** startReusableNode(). */
inline fun Composer.Y() = startReusableNode()

/** createNode(factory). */
inline fun <T> Composer.l(noinline factory: () -> T) = createNode(factory)

/** useNode(). */
inline fun Composer.h0() = useNode()

/** rememberedValue(). */
inline fun Composer.K(): Any? = rememberedValue()

/** updateRememberedValue(value). */
inline fun Composer.e0(value: Any?) = updateRememberedValue(value)

/** consume(local). */
inline fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** end(isNode), one call for two: true = endNode(), false = endReplaceGroup(). */
inline fun Composer.p(node: Boolean) {
    if (node) endNode() else endReplaceGroup()
}

/** startReplaceGroup(key). */
inline fun Composer.V(key: Int) = startReplaceGroup(key)

/** changed(value). */
inline fun Composer.f(value: Any?): Boolean = changed(value)

/** changedInstance(value). */
inline fun Composer.h(value: Any?): Boolean = changedInstance(value)
