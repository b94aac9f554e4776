package app.update

import java.io.File

/** What DownloadTask ends with. */
sealed interface DownloadResult

data class DownloadSuccess(val file: File) : DownloadResult

/**
 * The error is returned, not thrown; callers must check the result type.
 */
data class DownloadFailure(val error: Throwable) : DownloadResult

/** DownloadTask's progress callback: bytes so far and the total (≤ 0 when not known). */
interface DownloadProgressListener : (Long, Long) -> Unit
