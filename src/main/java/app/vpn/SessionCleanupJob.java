/*
 * A coroutine body that runs a task and completes a deferred with the task's result, or with null
 * if the task throws. Afterwards, in a finally block, it passes the shared AtomicBoolean and the
 * releaser to TimedRequestJob.releaseOnce. That call happens whether the task succeeded, failed,
 * or completion itself threw. It has no suspension points, so it runs to the end inside invoke.
 */
package app.vpn;

import app.session.RequestSession;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionCleanupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CompletableDeferred resultSink;
    public final Function0 task;
    public final AtomicBoolean terminated;
    public final RequestSession releaser;

    public SessionCleanupJob(CompletableDeferred resultSink, Function0 configTask, AtomicBoolean atomicBoolean, RequestSession releaser, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.resultSink = resultSink;
        this.task = configTask;
        this.terminated = atomicBoolean;
        this.releaser = releaser;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped because the body never uses it.
        return new SessionCleanupJob(this.resultSink, this.task, this.terminated, this.releaser, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SessionCleanupJob job = (SessionCleanupJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body always ends in Unit, so its return value is not needed.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            CompletableDeferred sink = this.resultSink;
            Object outcome;
            try {
                // The task runs synchronously on the coroutine's current thread.
                outcome = this.task.invoke();
            } catch (Throwable th) {
                outcome = kotlin.ResultKt.createFailure(th);
            }
            // A waiter cannot tell a failed task from one that returned null. If the deferred is
            // already complete, this value is dropped.
            sink.complete(outcome instanceof Result.Failure ? null : outcome);
        } finally {
            // Placing this in finally means the release step is never skipped by an exception in
            // the task or in completion.
            TimedRequestJob.releaseOnce(this.terminated, this.releaser);
        }
        return Unit.INSTANCE;
    }
}
