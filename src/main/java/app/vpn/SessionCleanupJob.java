package app.vpn;

import app.ui.ConfigTask;

import e2.Releaser;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This job runs the task once, hands its result to the sink, and always releases afterwards.
 */
public final class SessionCleanupJob extends J3.i implements S3.e_2 {
    public final d4.r_2 resultSink;
    public final ConfigTask task;
    public final AtomicBoolean terminated;
    public final Releaser releaser;

    public SessionCleanupJob(d4.r_2 resultSink, ConfigTask configTask, AtomicBoolean atomicBoolean, Releaser releaser, H3.d_2 continuation) {
        super(2, continuation);
        this.resultSink = resultSink;
        this.task = configTask;
        this.terminated = atomicBoolean;
        this.releaser = releaser;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        return new SessionCleanupJob(this.resultSink, this.task, this.terminated, this.releaser, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SessionCleanupJob job = (SessionCleanupJob) create((d4.B_2) obj, (H3.d_2) obj2);
        D3.G_2 unit = D3.G_2.a;
        // The result of invokeSuspend is ignored, and unit is always returned.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);
        try {
            d4.m0_2 sink = this.resultSink;
            Object outcome;
            try {
                outcome = this.task.invoke();
            } catch (Throwable th) {
                // A thrown error is turned into a failure value instead of escaping the job.
                outcome = E4.d_2.h(th);
            }
            // A failure is delivered to the sink as null, so receivers cannot tell a failure from
            // a null result.
            sink.U(outcome instanceof D3.n_2 ? null : outcome);
        } finally {
            // Release runs even if the sink throws. The shared flag is passed in so that the
            // release happens only once.
            TimedRequestJob.cancelOnce(this.terminated, this.releaser);
        }
        return D3.G_2.a;
    }
}
