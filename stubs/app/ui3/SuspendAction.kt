// Stand-in for app.ui3.SuspendAction, an invented name for kotlin.jvm.functions.Function2 as a one-argument suspend function (suspend (T) -> R).
package app.ui3

typealias SuspendAction = suspend (Any?) -> Any?
