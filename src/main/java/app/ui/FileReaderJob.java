/*
 * Suspend body that reads all the content at a Uri through the context's ContentResolver and
 * returns it as trimmed text. The stream is decoded with TextCharsets.DEFAULT through an 8192-char
 * buffer. The reader is closed whether reading succeeds or throws, with the read error handed to
 * closeFinally. A null stream gives an empty result, and any exception, checked or not, propagates
 * to the awaiting coroutine.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import helpers.ContactListHelper;


import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;
import strings.TextCharsets;

import util.ToolbarContent;

public final class FileReaderJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Uri $uri;

    public FileReaderJob(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileReaderJob(this.$context, this.$uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileReaderJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            // openInputStream may return null; that case skips reading and leaves strC null.
            InputStream inputStream = this.$context.getContentResolver().openInputStream(this.$uri);
            String strC = null;
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, TextCharsets.DEFAULT);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                try {
                    strC = ContactListHelper.readText(bufferedReader);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        // Closes the reader while the read error is propagating, passing that
                        // error along to closeFinally.
                        ToolbarContent.closeFinally(bufferedReader, error);
                    }
                }
                // Normal path: closes with no pending error.
                ToolbarContent.closeFinally(bufferedReader, null);
            }
            // Drops whitespace at both ends, so content "  x\n" returns "x"; a null read becomes
            // an empty result.
            return StringsKt.trim(strC == null ? "" : strC).toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked exceptions pass through without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
