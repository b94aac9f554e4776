// Stands in for kotlin.collections.CollectionsKt (joinToString$default), called statically from Java.
package collections

object Iterables {
    /**
     * joinToString with [separator] and the defaults for the rest (the compiled default mask, 62,
     * leaves prefix, postfix, limit, truncated and transform at their defaults; given non-null they
     * are used).
     */
    @JvmStatic
    fun joinToString(
        items: Iterable<*>,
        separator: CharSequence,
        prefix: CharSequence?,
        postfix: CharSequence?,
        transform: ((Any?) -> CharSequence)?,
        mask: Int,
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform)
}
