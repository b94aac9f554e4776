// Stand-in for the owner-carrying continuation of kotlinx.coroutines.sync.MutexImpl (private), whose
// cancellation unlocks the mutex with its owner.
package app.scheduling

interface LockToken {
    val owner: Any?
}
