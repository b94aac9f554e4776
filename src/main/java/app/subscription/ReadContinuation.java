/*
 * Holds the paused state of ProfileRepository.deleteImportedProfile, meaning its label and result,
 * and re-enters that method when resumed.
 */
package app.subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ProfileRepository this$0;

    public ReadContinuation(ProfileRepository profileRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so deleteImportedProfile reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteImportedProfile(null, this);
    }
}
