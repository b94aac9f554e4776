package app.update

import coroutines.CoroutineScopeHolder
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** Where update APKs are kept: the finished file and the part being downloaded, per version. */
class ApkStorage(private val directory: () -> File?) {
    /**
     * Null whenever the directory is null; id only names the file, e.g. id 42 gives update-42.apk.
     */
    fun apkFile(id: Long): File? = directory()?.let { File(it, "update-$id.apk") }
    /**
     * The .part suffix keeps an unfinished download apart from the finished file with the same id.
     */
    fun partFile(id: Long): File? = directory()?.let { File(it, "update-$id.apk.part") }
}

/**
 * The owner of [DownloadTask]: its [storage] and the OkHttp [client] it downloads with. The client
 * does not follow a redirect from https to http, so an APK only ever comes over https.
 */
class ApkDownloader(@JvmField val storage: ApkStorage, client: OkHttpClient) {
    /**
     * newBuilder shares the given client's pool and settings; only redirect handling differs.
     */
    @JvmField val client: OkHttpClient = client.newBuilder().followSslRedirects(false).build()

    /**
     * Downloads [url] into storage under [id] on the IO dispatcher, resuming a part file left by an
     * earlier attempt; [onProgress] gets (downloaded, total). Cancelling stops it between chunks and
     * keeps the part file for the next attempt.
     */
    suspend fun download(id: Long, url: String, totalBytes: Long, onProgress: (Long, Long) -> Unit): DownloadResult {
        if (!url.startsWith("https://")) return DownloadFailure(IllegalArgumentException("Загрузка только по https"))
        val progress = object : DownloadProgressListener {
            override fun invoke(downloaded: Long, total: Long) = onProgress(downloaded, total)
        }
        return withContext(Dispatchers.IO) {
            val context = coroutineContext
            // The holder wraps the IO context, so the task sees the same job and cancellation as
            // withContext.
            val scope = object : CoroutineScopeHolder {
                override val coroutineContext: CoroutineContext = context
            }
            val task = DownloadTask(this@ApkDownloader, id, url, totalBytes, progress, null)
            // The task never suspends: it runs to its result on this IO thread.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> task.invoke(scope, continuation) } as DownloadResult
        }
    }
}
