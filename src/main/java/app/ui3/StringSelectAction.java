/*
 * Passes one string from the captured Subscription to the callback on invoke: its id for kinds 0
 * and 1, and its url for any other kind.
 */
package app.ui3;

import kotlin.Unit;
import app.billing.Subscription;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class StringSelectAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Subscription source;

    public StringSelectAction(Function1 callback, Subscription source, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String id = this.source.getId();
                this.callback.invoke(id);
                return Unit.INSTANCE;
            // Kind 1 gives the same result as kind 0.
            case 1:
                String id2 = this.source.getId();
                this.callback.invoke(id2);
                return Unit.INSTANCE;
            default:
                // source is dereferenced in every branch, so it must be non-null whatever the
                // kind.
                String url = this.source.getUrl();
                this.callback.invoke(url);
                return Unit.INSTANCE;
        }
    }
}
