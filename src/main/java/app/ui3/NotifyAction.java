/*
 * Click handler that reports the subscription's URL to callback together with message and code.
 */
package app.ui3;

public final class NotifyAction implements kotlin.jvm.functions.Function0 {

    public final app.billing.Subscription item;
    public final kotlin.jvm.functions.Function3<Object, Object, Object, Object> callback;
    public final String message;
    public final int code;

    public NotifyAction(app.billing.Subscription item, kotlin.jvm.functions.Function3<Object, Object, Object, Object> callback, String message, int code) {
        this.item = item;
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        app.billing.Subscription subscriptionReq = item;
        // A null item makes the click do nothing. Otherwise callback receives message, the URL and
        // code, in that order, with code boxed as an Integer.
        if (subscriptionReq != null) {
            Integer num = this.code;
            String str = subscriptionReq.getUrl();
            callback.invoke(message, str, num);
        }
        return kotlin.Unit.INSTANCE;
    }
}
