package app.ui3;

import kotlin.Unit;
import P.MutableState2;
import S3.OneArgAction;
import S3.SuspendAction;
import V1.NumberUtils;
import h0.DragOffset;
import u0.PointerChange;

/**
 * Drag handler that builds up a horizontal offset and fires a callback each time it reaches plus
 * or minus threshold.
 */
public final class SwipeThresholdLambda implements SuspendAction {
    public final float threshold;
    public final OneArgAction onThresholdCrossed;
    public final MutableState2 offsetState;

    public SwipeThresholdLambda(float threshold, OneArgAction onThresholdCrossed, MutableState2 offsetState) {
        this.threshold = threshold;
        this.onThresholdCrossed = onThresholdCrossed;
        this.offsetState = offsetState;
    }

    @Override
    public Object invoke(Object pointer, Object dragAmount) {
        PointerChange change = (PointerChange) pointer;
        DragOffset offset = (DragOffset) dragAmount;

        // Consumes the pointer change so enclosing gesture handlers do not also act on this drag.
        change.consume();

        float current = ((Number) this.offsetState.getValue()).floatValue();
        float newOffset = DragOffset.delta(offset.packed) + current;

        // +1 or -1 once the accumulated offset reaches the threshold in either direction
        int milestone = 0;
        if (newOffset >= threshold) {
            milestone = 1;
        } else if (newOffset <= -threshold) {
            milestone = -1;
        }

        if (milestone == 0) {
            // Below the threshold the offset is kept within [-threshold, threshold].
            this.offsetState.setValue(NumberUtils.clamp(newOffset, -threshold, threshold));
        } else {
            OneArgAction callback = this.onThresholdCrossed;
            if (callback != null) {
                callback.invoke(milestone);
            }
            // After a crossing, one threshold is taken off so the leftover carries over, e.g.
            // threshold 100, offset 130 gives +1 and stores 30.
            this.offsetState.setValue(NumberUtils.clamp(
                    newOffset - milestone * threshold, -threshold, threshold));
        }

        return Unit.INSTANCE;
    }
}
