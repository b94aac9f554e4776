/*
 * Click handler that passes the CopyPayload's text to onCopy and returns Unit, whatever kind
 * holds.
 */
package app.ui3;

public final class CopyTextAction implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final kotlin.jvm.functions.Function1 onCopy;

    public final CopyPayload source;

    public CopyTextAction(kotlin.jvm.functions.Function1 onCopy, CopyPayload source, int kind) {
        this.kind = kind;
        this.onCopy = onCopy;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // source.text is read at the moment of the click rather than copied in the
                // constructor.
                this.onCopy.invoke(this.source.text);
                return kotlin.Unit.INSTANCE;
            default:
                this.onCopy.invoke(this.source.text);
                return kotlin.Unit.INSTANCE;
        }
    }
}
