package app.ui3

/** The card palette the plan list's badge, progress and expand row take (OrderContentLambda, ServersCountItem). */
typealias CardColors = ContactDesignPalette

/**
 * These return the same Long colour values as the palette fields, so changing the palette changes
 * the cards too.
 */
internal val ContactDesignPalette.badgeColor: Long get() = primarySoftColor
internal val ContactDesignPalette.secondaryColor: Long get() = secondaryTextColor
internal val ContactDesignPalette.actionColor: Long get() = primaryColor
