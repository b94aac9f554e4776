package app.ui3;

/**
 * Three-argument transform that copies the state with only the boolean field replaced by enabled.
 */
public final class UpdateFlagCoroutine extends J3.i implements S3.f {

    public MainUiState state;
    public boolean enabled;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        UpdateFlagCoroutine flagCoroutine = new UpdateFlagCoroutine(3, (H3.d_2) obj3);
        flagCoroutine.state = (MainUiState) obj;
        flagCoroutine.enabled = booleanValue;
        return flagCoroutine.invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);

        // The mask 1073741567 keeps every field except the one at the enabled position.
        return MainUiState.copy$default(state, null, null, null, null, null, enabled, null, null, false, 0, null, null, null, null, null, null, null, null, 0L, null, null, null, false, false, null, false, null, 1073741567);
    }

    public UpdateFlagCoroutine(int arity, H3.d_2 continuation) {
        super(arity, continuation);
    }
}
