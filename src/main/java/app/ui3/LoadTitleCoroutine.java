/*
 * Coroutine body that copies the pending auth email from the shared MainUiState into title and
 * clears subtitle, without suspending. Each launch goes through invoke, which makes a fresh
 * instance via create holding the same three references.
 */
package app.ui3;

public final class LoadTitleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MainUiState state;
    public final androidx.compose.runtime.MutableState title;
    public final androidx.compose.runtime.MutableState subtitle;

    public LoadTitleCoroutine(MainUiState mainUiState, androidx.compose.runtime.MutableState title, androidx.compose.runtime.MutableState subtitle, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        state = mainUiState;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadTitleCoroutine(state, title, subtitle, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadTitleCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);

        String str = state.getPendingAuthEmail();
        // With no pending email neither state is touched, so the earlier text stays. With an
        // address, title becomes that address and subtitle becomes the empty string.
        if (str != null) {
            title.setValue(str);
            subtitle.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
