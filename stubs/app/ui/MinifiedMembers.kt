// Stand-ins for short-named library members that the app.ui files call (extensions live in the callers' package):
// ScanIntentResult.a = contents, ClipboardManager.a() = getText() and AnnotatedString.a = text,
// Url.e = the URL string, Url.g = protocol, URLProtocol.a = name, Job.q() = getCancellationException(),
// Job.S() = isCompleted, Job.U(cause) = cancel(cause).
package app.ui

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

val com.journeyapps.barcodescanner.ScanIntentResult.a: String? get() = contents

fun androidx.compose.ui.platform.ClipboardManager.a(): androidx.compose.ui.text.AnnotatedString? = getText()
val androidx.compose.ui.text.AnnotatedString.a: String get() = text

val io.ktor.http.Url.e: String get() = toString()
val io.ktor.http.Url.g: io.ktor.http.URLProtocol get() = protocol
val io.ktor.http.URLProtocol.a: String get() = name

@OptIn(InternalCoroutinesApi::class)
fun Job.q(): java.util.concurrent.CancellationException = getCancellationException()
fun Job.S(): Boolean = isCompleted
fun Job.U(cause: java.util.concurrent.CancellationException?) = cancel(cause)
