package app.ui3;

/**
 * Submits the current text, then clears it and resets the dirty flag.
 */
public final class TextSubmitAction implements S3.a_2 {

    public final S3.c_2 onSubmit;
    public final P.Y_2 text;
    public final P.Y_2 dirty;
    public final int kind;

    public TextSubmitAction(S3.c_2 onSubmit, P.Y_2 text, P.Y_2 dirty, int kind) {
        this.kind = kind;
        this.onSubmit = onSubmit;
        this.text = text;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke() {
        P.Y_2 text;
        String value;
        switch (kind) {
            case 0:
            default:
                text = this.text;
                value = (String) text.getValue();
                // Reads before clearing, so onSubmit gets the typed text and not the empty string.
                onSubmit.invoke(value);
                text.setValue("");
                dirty.setValue(false);
                return D3.G_2.a;
        }
    }
}
