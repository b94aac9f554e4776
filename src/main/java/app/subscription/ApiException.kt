package app.subscription

/** MobileApiRepository's name for [SubscriptionException] (ToggleContinuation declares the real name). */
typealias ApiException = SubscriptionException

/** The form MobileApiRepository builds it in: the text is named errorMessage there. */
fun ApiException(
    code: String,
    errorMessage: String,
    httpStatus: Int? = null,
    retryable: Boolean = false,
): SubscriptionException = SubscriptionException(code, errorMessage, httpStatus, retryable)

/** The form ApiRequestSuspend.kt builds it in: the HTTP status is named statusCode there. */
fun SubscriptionException(code: String, message: String?, statusCode: Int?): SubscriptionException =
    SubscriptionException(code, message, httpStatus = statusCode)

/** The text shown to the user; MobileApiRepository and MainViewModel read it under this name. */
val SubscriptionException.errorMessage: String
    get() = message.orEmpty()
