package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/** Seconds before a code can be sent again. */
private const val RESEND_SECONDS = 60L

/**
 * The account tab's sign-in (opened by its sign-in button): EmailSignInForm's e-mail step, then,
 * once a code was sent ([MainUiState.pendingAuthEmail]), its code step. A complete six-digit code
 * submits itself (CodeCheckJob); a check that ends without an account shows the code as wrong
 * until a new code is sent; the resend button counts down from the code's time.
 */
@Composable
internal fun AccountSignIn(
    state: MainUiState,
    requestEmailCode: (String) -> Unit,
    verifyEmailCode: (String, String) -> Unit,
    resetAuthFlow: () -> Unit,
) {
    val pendingEmail = state.pendingAuthEmail
    val busy = state.authLoading
    var email by rememberSaveable { mutableStateOf(pendingEmail ?: "") }
    var code by rememberSaveable { mutableStateOf("") }
    // The last code submitted: CodeCheckJob submits a code only once.
    val submitted = remember { mutableStateOf("") }
    var checking by remember { mutableStateOf(false) }
    var seenBusy by remember { mutableStateOf(false) }
    var wrongCode by remember { mutableStateOf(false) }
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }

    // The e-mail a code went to fills the field and empties the code (LoadTitleCoroutine).
    LaunchedEffect(pendingEmail) {
        if (pendingEmail != null) {
            email = pendingEmail
            code = ""
        }
    }
    val submit = {
        if (pendingEmail != null && code.isNotBlank()) {
            submitted.value = code
            checking = true
            seenBusy = false
            verifyEmailCode(pendingEmail, code)
        }
    }
    // The job restarts whenever the code, the wrong-code flag or the loading flag changes.
    LaunchedEffect(code, wrongCode, busy) {
        CodeCheckJob(code, wrongCode, busy, submit, submitted).invoke(this)
    }
    // The check has ended when the loading flag, once up, is down again.
    LaunchedEffect(busy, checking) {
        // The check must first see the loading flag rise. Otherwise this effect, running before
        // the request starts loading, would end the check at once.
        if (checking && busy) seenBusy = true
        if (checking && seenBusy && !busy) {
            checking = false
            // A finished check that left no signed-in account marks the code as wrong.
            wrongCode = state.mobileMe == null
        }
    }
    // Integer division floors the elapsed seconds, e.g. requested 15.4 s ago → 60 − 15 = 45. A
    // time of 0 means no code was sent, so nothing remains.
    val remaining = if (state.authCodeRequestedAtMs == 0L) 0L
        else (RESEND_SECONDS - (now - state.authCodeRequestedAtMs) / 1000).coerceAtLeast(0L)
    LaunchedEffect(state.authCodeRequestedAtMs) {
        while (true) {
            now = System.currentTimeMillis()
            // The ticking stops once the 60 s have passed or no request is recorded. A new request
            // time restarts it.
            if (state.authCodeRequestedAtMs == 0L || now - state.authCodeRequestedAtMs >= RESEND_SECONDS * 1000) break
            delay(1000)
        }
    }

    EmailSignInForm(
        pendingEmail != null,
        { if (email.isNotBlank()) requestEmailCode(email) },
        email,
        { email = it },
        busy,
        code,
        { value -> code = value.filter { it.isDigit() }.take(6) },
        wrongCode,
        submit,
        pendingEmail ?: "",
        pendingEmail ?: "",
        {
            code = ""
            wrongCode = false
            // The local code and error are cleared before the flow is reset, so the e-mail step
            // opens clean.
            resetAuthFlow()
        },
        {
            if (pendingEmail != null) {
                code = ""
                // Clearing the last submitted code lets the same digits be submitted again for the
                // new code.
                submitted.value = ""
                wrongCode = false
                requestEmailCode(pendingEmail)
            }
        },
        remaining == 0L,
        remaining,
    )
}
