// Stands in for kotlin.jvm.functions.Function0, as the () -> Unit click callbacks it is passed as.
package app.config3

typealias VoidCallback = () -> Unit
