package scan

/** Text handed to the app for import: typed or pasted, or read by the QR scanner. */
sealed interface ImportEvent

/**
 * Text the user typed or pasted.
 */
data class TextImportEvent(val text: String) : ImportEvent

/**
 * Text read by the QR scanner.
 */
data class ScannedImportEvent(val text: String) : ImportEvent
