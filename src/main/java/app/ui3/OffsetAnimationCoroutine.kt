/*
 * Connects a long-press drag on the pointer scope to shared Compose state: drag start enables the
 * offset, end and cancel reset flags, and drags feed a swipe handler.
 */
package app.ui3

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun offsetAnimationCoroutine(
    scope: PointerInputScope,
    offsetEnabled: MutableState<Boolean>,
    offsetValue: MutableState<Boolean>,
    dragState: MutableState<Any?>,
    threshold: Float,
    gestureBlock: (Any?) -> Any?
) {
    // Arguments follow the library's order onDragStart, onDragEnd, onDragCancel, onDrag; each
    // event builds a fresh handler, and only the drag's vertical amount reaches it.
    scope.detectDragGesturesAfterLongPress(
        { OffsetLambda(offsetEnabled, offsetValue, 1)(it) },
        { ResetFlagsAction(offsetEnabled, dragState, 0).invoke() },
        { ResetFlagsAction(offsetEnabled, dragState, 1).invoke() },
        { change, amount -> SwipeThresholdLambda(threshold, gestureBlock, dragState).invoke(change, amount.y) },
    )
}
