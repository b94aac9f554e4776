/*
 * Outcome of a batch import: the imported count and an optional first profile name.
 */
package app.subscription

data class ImportBatchResult(
  val importedCount: Int,
  val firstProfileName: String?,
)
