/*
 * Downloads an APK over HTTP as a Kotlin suspend lambda, writing into a part file and renaming it
 * to the final APK file once the copy completes. If a part file already exists, it asks the server
 * for the remaining bytes with a Range header and appends only when the reply is 206; otherwise
 * the part file is rewritten from the start. Progress goes to the listener after each buffer and
 * cancellation is checked before each read. Failures inside the request and copy come back as a
 * DownloadFailure value rather than being thrown; cancellation is rethrown.
 */
package app.update;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.io.CloseableKt;

import kotlinx.coroutines.JobKt;
import coroutines.CoroutineScopeHolder;

import kotlin.ResultKt;

import holders.AppContextHolder;
import requests.RequestBuilder;

import calls.HttpCall;

import bodies.HttpBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import http.HttpResponse;

public final class DownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadProgressListener onProgress;
    public final long id;
    public final String url;
    public final ApkDownloader downloader;
    public final long totalBytes;
    public Object scope;

    public DownloadTask(ApkDownloader downloader, long id, String url, long totalBytes, DownloadProgressListener onProgress, Continuation continuation) {
        super(2, continuation);
        this.downloader = downloader;
        this.id = id;
        this.url = url;
        this.totalBytes = totalBytes;
        this.onProgress = onProgress;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured arguments and stores the coroutine receiver in scope, which
        // invokeSuspend later reads as the scope holder.
        DownloadTask task = new DownloadTask(downloader, id, url, totalBytes, onProgress, continuation);
        task.scope = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each invocation builds a fresh task, so every run has its own scope and continuation.
        return ((DownloadTask) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure; the body has no suspension points, so it
        // runs start to finish in this one call.
        ResultKt.throwOnFailure(obj);
        CoroutineScopeHolder scopeHolder = (CoroutineScopeHolder) this.scope;
        ApkDownloader owner = downloader;
        long apkId = id;

        File fileApkFile = owner.storage.apkFile(apkId);
        File filePartFile = owner.storage.partFile(apkId);
        // A null path means storage is unavailable; this is reported as a failure value rather
        // than thrown.
        if (fileApkFile == null || filePartFile == null) {
            return new DownloadFailure(new IllegalStateException("Нет доступа к папке загрузок"));

        }
        File parentDir = filePartFile.getParentFile();
        if (parentDir != null) {
            // The mkdirs result is ignored; if the folder cannot be made, opening the output
            // stream fails later and is returned as a DownloadFailure.
            parentDir.mkdirs();
        }
        // The resume offset is the size of any existing part file, e.g. 4096 bytes on disk gives
        // the header "bytes=4096-".
        long jLength = filePartFile.isFile() ? filePartFile.length() : 0L;
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(url);
        if (jLength > 0) {
            // continue the partially downloaded file
            requestBuilder.header("Range", "bytes=" + jLength + "-");
        }
        AppContextHolder request = requestBuilder.build();
        try {
            HttpResponse response = new HttpCall(owner.client, request, false).execute();
            long total = totalBytes;
            DownloadProgressListener progress = onProgress;
            DownloadFailure failure = null;
            try {
                int code = response.code;
                // Any status outside 200..299 becomes a failure; the response is still closed
                // below before the method returns it.
                if (!(200 <= code && code < 300)) {
                    failure = new DownloadFailure(new IllegalStateException("HTTP " + code));
                } else {
                    // 206 means the server accepted the Range request
                    boolean resume = code == 206 && jLength > 0;
                    // A 200 reply while a part file exists means the server ignored the range and
                    // is sending the whole file, so the old bytes are discarded.
                    if (!resume && filePartFile.isFile()) {
                        filePartFile.delete();
                    }
                    HttpBody body = response.body;
                    if (body == null) {
                        failure = new DownloadFailure(new IllegalStateException("Пустой ответ"));
                    } else {
                        // With no total from the caller, the total is the reported body length
                        // plus the resumed bytes, e.g. 6000 remaining after 4096 gives 10096; an
                        // unknown length leaves 0.
                        if (total <= 0) {
                            if (body.contentLength() > 0) {
                                total = body.contentLength() + (resume ? jLength : 0L);
                            } else {
                                total = 0;
                            }
                        }
                        if (!resume) {
                            // The offset restarts at zero so progress counts only the bytes of the
                            // fresh file.
                            jLength = 0;
                        }
                        InputStream input = body.source().inputStream();
                        try {
                            // Appends only when resuming; otherwise it truncates and writes from
                            // the start.
                            FileOutputStream fileOutputStream = new FileOutputStream(filePartFile, resume);
                            try {
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    // Throws CancellationException when the coroutine's job is
                                    // cancelled, stopping between buffers; the outer catch
                                    // rethrows it rather than wrapping it.
                                    JobKt.ensureActive(scopeHolder.context());
                                    int read = input.read(buffer);
                                    // read returns -1 at end of stream; a return of 0 is also
                                    // treated as the end.
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    jLength += read;
                                    // Reports the bytes on disk so far and the total, which is 0
                                    // when unknown.
                                    progress.invoke(Long.valueOf(jLength), Long.valueOf(total));
                                }
                                fileOutputStream.flush();
                            } catch (Throwable th) {
                                // closeFinally closes the stream and attaches any close error to
                                // th as suppressed before th is rethrown.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(fileOutputStream, null);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(input, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(input, null);
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            // The failure is returned only after the response has been closed.
            if (failure != null) {
                return failure;
            }
            // The old APK is removed first because File.renameTo may fail when the target already
            // exists.
            if (fileApkFile.exists()) {
                fileApkFile.delete();
            }
            if (filePartFile.renameTo(fileApkFile)) {
                return new DownloadSuccess(fileApkFile);
            }
            // When the rename fails, the part file is left on disk.
            return new DownloadFailure(new IllegalStateException("Не удалось сохранить файл"));
        } catch (CancellationException e5) {
            throw e5;
        } catch (Throwable th2) {
            return new DownloadFailure(th2);
        }
    }
}
