package app.ui3

import androidx.compose.runtime.MutableState

suspend fun offsetAnimationCoroutine(
    scope: u0.B_2,
    offsetEnabled: MutableState<Boolean>,
    offsetValue: MutableState<Float>,
    dragState: MutableState<Any?>,
    threshold: Float,
    gestureBlock: (Any?) -> Any?
) {
    // Wires the offset handler, both reset actions and the swipe threshold check into one gesture
    // handler run in scope.
    p1.a_2.g(
        scope,
        u.C_2(
            OffsetLambda(offsetEnabled, offsetValue, 1),
            ResetFlagsAction(offsetEnabled, dragState, 0),
            ResetFlagsAction(offsetEnabled, dragState, 1),
            SwipeThresholdLambda(threshold, gestureBlock, dragState),
            null
        )
    )
}
