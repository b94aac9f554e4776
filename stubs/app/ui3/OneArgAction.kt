// Stand-in for app.ui3.OneArgAction, an invented name for kotlin.jvm.functions.Function1 (Kotlin stdlib).
package app.ui3

typealias OneArgAction = (Any?) -> Any?
