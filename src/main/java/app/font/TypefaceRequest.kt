package app.font

class TypefaceRequest(
    val fontFamily: GatewayListBlock?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        // Style and synthesis are compared through OpenAction.a and CloseAction.a rather than with
        // plain int equality.
        if (!OpenAction.a(this.fontStyle, other.fontStyle)) return false
        if (!CloseAction.a(this.fontSynthesis, other.fontSynthesis)) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle.hashCode()
        result = 31 * result + fontSynthesis.hashCode()
        // The cache key is nullable; Kotlin's hashCode on a null receiver yields 0, so this line
        // cannot throw.
        result = 31 * result + resourceLoaderCacheKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=${
                if (OpenAction.a(fontStyle, 0)) {
                    "Normal"
                } else if (OpenAction.a(fontStyle, 1)) {
                    "Italic"
                } else {
                    "Invalid"
                }
            }, " +
            "fontSynthesis=${CloseAction.b(fontSynthesis)}, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ")"
    }
}
