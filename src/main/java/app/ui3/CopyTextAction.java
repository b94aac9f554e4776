package app.ui3;

/**
 * Passes the source text to onCopy; every kind does the same thing.
 */
public final class CopyTextAction implements S3.a_2 {

    public final int kind;

    public final S3.c_2 onCopy;

    public final CopyPayload source;

    public CopyTextAction(S3.c_2 onCopy, CopyPayload source, int kind) {
        this.kind = kind;
        this.onCopy = onCopy;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.source.text;
                this.onCopy.invoke(str);
                return D3.G_2.a;
            default:
                String str2 = this.source.text;
                this.onCopy.invoke(str2);
                return D3.G_2.a;
        }
    }
}
