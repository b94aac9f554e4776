// Stand-in for app.util.OneArgAction, an invented name for kotlin.jvm.functions.Function1 (Kotlin stdlib).
package app.util

typealias OneArgAction = (Any?) -> Any?
