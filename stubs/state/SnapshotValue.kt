// Stand-in for state.SnapshotValue: androidx.compose.runtime.State.
package state

typealias SnapshotValue = androidx.compose.runtime.State<Any?>
