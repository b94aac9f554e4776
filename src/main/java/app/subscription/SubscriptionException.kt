package app.subscription

import java.io.IOException

/**
 * IOException that carries an error code, an optional HTTP status and a retryable flag, which
 * defaults to false.
 */
class SubscriptionException(
  val code: String,
  override val message: String?,
  val httpStatus: Int? = null,
  val retryable: Boolean = false,
) : IOException(message)
