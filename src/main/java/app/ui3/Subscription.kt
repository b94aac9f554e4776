/*
 * Immutable value holding one URL string, compared by that URL.
 */
package app.ui3

data class Subscription(
    val url: String
)
