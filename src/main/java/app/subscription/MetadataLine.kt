/*
 * One parsed metadata line: an optional key and its value.
 */
package app.subscription

internal data class MetadataLine(
  val key: String?,
  val value: String,
)
