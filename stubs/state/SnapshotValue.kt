// Stand-in for androidx.compose.runtime.State, as state.SnapshotValue.
package state

typealias SnapshotValue = androidx.compose.runtime.State<Any?>
