// Stand-in for app.ui3.VoidCallback, an invented name for kotlin.jvm.functions.Function0 (Kotlin stdlib).
package app.ui3

typealias VoidCallback = () -> Unit
