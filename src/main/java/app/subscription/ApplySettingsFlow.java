/*
 * Turns a one-argument callback that edits MutablePreferences into a suspend function taking the
 * preferences and a continuation. Each call makes a fresh instance that holds the preferences
 * object, then runs the callback on it straight away.
 */
package app.subscription;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ApplySettingsFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $block;
    public Object L$0;

    public ApplySettingsFlow(Continuation continuation, Function1 function1) {
        super(2, continuation);
        this.$block = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function1 function1 = this.$block;
        ApplySettingsFlow applySettingsFlow = new ApplySettingsFlow(continuation, function1);
        // The preferences go on the new instance because invokeSuspend reads them from L$0.
        applySettingsFlow.L$0 = obj;
        return applySettingsFlow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplySettingsFlow applySettingsFlow = (ApplySettingsFlow) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it inline and returns Unit without checking for
        // the suspended marker.
        applySettingsFlow.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption is rethrown here, before the callback sees the preferences.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$block.invoke((MutablePreferences) this.L$0);
        return Unit.INSTANCE;
    }
}
