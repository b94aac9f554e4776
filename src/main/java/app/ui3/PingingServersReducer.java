/*
 * A suspend reducer that PingingServersCombiner casts to a (MainUiState, Boolean) combine step.
 * invoke unboxes the arguments into a new instance and runs its body at once. The body returns a
 * copy of the state made by MainUiState.copy$default, with the flag among the passed values.
 */
package app.ui3;

public final class PingingServersReducer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public MainUiState state;
    public boolean enabled;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        // A new instance per call keeps each call's state and flag apart from other calls' values.
        PingingServersReducer flagCoroutine = new PingingServersReducer(3, (kotlin.coroutines.Continuation) obj3);
        flagCoroutine.state = (MainUiState) obj;
        flagCoroutine.enabled = booleanValue;
        return flagCoroutine.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);

        return MainUiState.copy$default(state, null, null, null, null, null, enabled, null, null, false, 0, null, null, null, null, null, null, null, null, 0L, null, null, null, false, false, null, false, null, 1073741567);
    }

    public PingingServersReducer(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
