// Stand-in for kotlinx.coroutines.sync.Mutex under an invented name.
package app.constraints

typealias Mutex = kotlinx.coroutines.sync.Mutex
