/*
 * Holds the paused state of ServerHostPinStore.freshPinnedAddresses: a saved set, a long, the step
 * label and the resumed result. It hands control back to that method when resumed.
 */
package app.subscription;

import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActiveServersContinuation extends ContinuationImpl {
    public long J$0;
    public Set L$0;
    public int label;
    public Object result;
    public final ServerHostPinStore this$0;

    public ActiveServersContinuation(ServerHostPinStore subscriptionProfilesRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = subscriptionProfilesRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so freshPinnedAddresses reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.freshPinnedAddresses(null, 0L, this);
    }
}
