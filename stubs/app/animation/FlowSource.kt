// Stand-in for androidx.compose.runtime.State under an invented name (the state ObserveFlowJob observes).
package app.animation

typealias FlowSource = androidx.compose.runtime.State<*>
