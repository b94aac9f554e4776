package app.ui3;

/**
 * Coroutine body that runs the wrapped action once, with no suspension, and then completes with
 * D3.G_2.a.
 */
public final class ActionCoroutine extends J3.i implements S3.e_2 {

    public final S3.a_2 action;

    public ActionCoroutine(S3.a_2 action, H3.d_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        // Each launch gets a new instance bound to its own continuation, which keeps the same
        // action.
        return new ActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionCoroutine) create((d4.B_2) obj, (H3.d_2) obj2)).invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        // Runs on the result passed in before the action, so the action is skipped if that call
        // throws.
        E4.d_2.M(obj);
        this.action.invoke();
        return D3.G_2.a;
    }
}
