/*
 * Renders the stored text as a 720 by 720 QR bitmap inside a coroutine, and returns null instead
 * of throwing when encoding or bitmap creation fails.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.Color;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.encoder.QrEncoder;
import kotlin.jvm.functions.Function2;
import com.google.zxing.common.BitMatrix;
import kotlinx.coroutines.CoroutineScope;

public final class QrBitmapBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String content;

    public QrBitmapBuilder(final String content, final Continuation continuation) {
        super(2, continuation);
        this.content = content;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Each call to create makes a fresh instance bound to the new continuation, with the same
        // content.
        return new QrBitmapBuilder(this.content, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The body has no suspension point, so the bitmap or null comes back directly from this
        // call.
        return ((QrBitmapBuilder)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(o);
        final String content = this.content;
        Object result;
        // Any failure while encoding yields a null bitmap
        try {
            final BitMatrix encode = QrEncoder.encode(720, 720, content);
            // Holds one int per pixel, 518400 in all, laid out row by row.
            final int[] pixels = new int[720 * 720];
            for (int i = 0; i < 720; i++) {
                // Row i starts at i * 720, so the pixel at row 2, column 5 lands at index 1445;
                // get takes the column first and then the row.
                final int rowStart = i * 720;
                for (int j = 0; j < 720; j++) {
                    // set modules are drawn black, the rest white
                    pixels[rowStart + j] = encode.get(j, i) ? Color.BLACK : Color.WHITE;
                }
            }
            result = Bitmap.createBitmap(pixels, 720, 720, Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        return (Bitmap)(result instanceof Failure ? null : result);
    }
}
