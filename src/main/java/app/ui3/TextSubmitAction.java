/*
 * Submit handler that passes the current text to onSubmit, then empties text and sets dirty to
 * false; every kind takes this path.
 */
package app.ui3;

public final class TextSubmitAction implements kotlin.jvm.functions.Function0<Object> {

    public final kotlin.jvm.functions.Function1 onSubmit;
    public final androidx.compose.runtime.MutableState text;
    public final androidx.compose.runtime.MutableState dirty;
    public final int kind;

    public TextSubmitAction(kotlin.jvm.functions.Function1 onSubmit, androidx.compose.runtime.MutableState text, androidx.compose.runtime.MutableState dirty, int kind) {
        this.kind = kind;
        this.onSubmit = onSubmit;
        this.text = text;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState text;
        String value;
        switch (kind) {
            case 0:
            default:
                text = this.text;
                // The value is read before the reset, so onSubmit gets what was typed, for example
                // "abc", while the field then shows empty.
                value = (String) text.getValue();
                onSubmit.invoke(value);
                // If onSubmit throws, this reset is skipped and both text and dirty keep their
                // values.
                text.setValue("");
                dirty.setValue(false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
