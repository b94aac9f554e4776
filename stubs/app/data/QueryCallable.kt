// Stand-in for java.util.concurrent.Callable under an invented name (Room's query callables).
package app.data

typealias QueryCallable = java.util.concurrent.Callable<*>
