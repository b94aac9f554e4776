/*
 * Coroutine body that sets the activity's requested orientation from a boolean state. True locks
 * the current orientation, and false lets the system choose again. invoke builds a fresh job per
 * call and runs it straight through, because the body never suspends.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import kotlin.jvm.functions.Function2;

import com.dorrevo.vpnclient.MainActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;



import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public final class OrientationLockJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;
    /**
     * Holds a Boolean that is read once per run, despite the field's name.
     */
    public final MutableState $orientationFlow;

    public OrientationLockJob(MainActivity mainActivity, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
        this.$orientationFlow = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OrientationLockJob(this.$activity, this.$orientationFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        OrientationLockJob job = (OrientationLockJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Locks the orientation while the intro shows.
        int orientation = ((Boolean) this.$orientationFlow.getValue()).booleanValue()
                ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Writing UNSPECIFIED when the flag is false undoes an earlier lock; true then false
        // leaves the screen free to rotate again.
        this.$activity.setRequestedOrientation(orientation);
        return Unit.INSTANCE;
    }
}
