/*
 * Drag handler in which offsetState carries the leftover distance from one drag event to the next.
 * At most one step is reported per event, however far that event moves, and the stored offset
 * always ends within plus or minus threshold.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

/**
 * Drag handler that builds up a vertical offset and fires a callback each time it reaches plus
 * or minus threshold.
 */
public final class SwipeThresholdLambda implements Function2 {
    /**
     * Must not be negative: coerceIn throws IllegalArgumentException when -threshold is greater
     * than threshold, so a negative value fails on every event.
     */
    public final float threshold;
    public final Function1 onThresholdCrossed;
    public final MutableState offsetState;

    public SwipeThresholdLambda(float threshold, Function1 onThresholdCrossed, MutableState offsetState) {
        this.threshold = threshold;
        this.onThresholdCrossed = onThresholdCrossed;
        this.offsetState = offsetState;
    }

    @Override
    public Object invoke(Object pointer, Object dragAmount) {
        PointerInputChange change = (PointerInputChange) pointer;
        float offset = ((Number) dragAmount).floatValue();

        // Consuming the change keeps other pointer handlers from acting on the same movement.
        change.consume();

        float current = ((Number) this.offsetState.getValue()).floatValue();
        float newOffset = offset + current;

        // +1 or -1 once the accumulated offset reaches the threshold in either direction
        int milestone = 0;
        if (newOffset >= threshold) {
            milestone = 1;
        } else if (newOffset <= -threshold) {
            milestone = -1;
        }

        if (milestone == 0) {
            this.offsetState.setValue(RangesKt.coerceIn(newOffset, -threshold, threshold));
        } else {
            Function1 callback = this.onThresholdCrossed;
            // A null callback is allowed; the step is then dropped, but the offset is still
            // reduced by one threshold.
            if (callback != null) {
                callback.invoke(milestone);
            }
            // Example with threshold 100: offset 80 plus a drag of 30 gives 110, reports +1 and
            // keeps 10; a drag of -250 from 0 reports -1 once and stores -150, clamped to -100.
            this.offsetState.setValue(RangesKt.coerceIn(
                    newOffset - milestone * threshold, -threshold, threshold));
        }

        return Unit.INSTANCE;
    }
}
