/*
 * Holds the paused state of FlowMapper.emit, meaning its step label and resumed result, and
 * re-enters emit with this frame when resumed.
 */
package app.subscription;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitAllContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowMapper this$0;

    public EmitAllContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so emit reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
