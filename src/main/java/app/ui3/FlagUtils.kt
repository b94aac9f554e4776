/*
 * Helpers that turn raw values into display text: a flag emoji for a server location label, a byte
 * count in binary units, and a millisecond timestamp as a day-first date. The flag lookup tries an
 * embedded flag in the label first and only then falls back to keyword matching on the lowercased
 * name.
 */
package app.ui3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val ukPattern = Regex("\\buk\\b")
/**
 * The 26 regional indicator code points; two in a row render as one flag.
 */
val regionalIndicators = IntRange(127462, 127487)

internal fun flagEmojiFor(locationLabel: String?): String {
    // A label that already holds a pair of regional indicator symbols carries its own flag
    locationLabel?.let {
        if (!it.isBlank()) {
            val codePoints = it.codePoints().toArray()
            // Taking lastIndex indices stops at the second-to-last code point, so s + 1 is always
            // in range; with "🇩🇪 Berlin" the pair at 0 and 1 is returned as is.
            for (s in codePoints.indices.take(codePoints.lastIndex)) {
                if (codePoints[s] in regionalIndicators && codePoints[s + 1] in regionalIndicators) {
                    return String(codePoints, s, 2)
                }
            }
        }
    }
    // Globe fallback, returned for null, blank or unmatched labels.
    val label = "🌐"
    locationLabel?.let {
        if (!it.isBlank()) {
            val name = it.lowercase(Locale.ROOT)
            // The first matching branch wins, so "Germany, Europe" gives 🇩🇪, not 🇪🇺, and "kaz" is
            // tested before "russia".
            val direction = when {
                name.contains("germany") || name.contains("deutsch") || name.contains("герман") -> "🇩🇪"
                name.contains("switzerland") || name.contains("swiss") || name.contains("швейцар") -> "🇨🇭"
                name.contains("nether") || name.contains("holland") || name.contains("нидерл") || name.contains("голланд") -> "🇳🇱"
                name.contains("estonia") || name.contains("eesti") || name.contains("эстон") -> "🇪🇪"
                name.contains("europe") -> "🇪🇺"
                name.contains("kaz") || name.contains("казах") -> "🇰🇿"
                name.contains("russia") || name.contains("росси") -> "🇷🇺"
                name.contains("usa") || name.contains("united states") || name.contains("america") ||
                    name.contains("сша") || name.contains("америк") -> "🇺🇸"
                name.contains("france") || name.contains("франц") -> "🇫🇷"
                name.contains("turkey") || name.contains("turkiye") || name.contains("турц") -> "🇹🇷"
                name.contains("poland") || name.contains("польш") -> "🇵🇱"
                name.contains("finland") || name.contains("финл") -> "🇫🇮"
                name.contains("sweden") || name.contains("швец") -> "🇸🇪"
                name.contains("ukrain") || name.contains("украин") -> "🇺🇦"
                // Word boundaries keep "uk" from matching inside words, and "Ukraine" is caught
                // one branch earlier anyway.
                ukPattern.containsMatchIn(name) || name.contains("united kingdom") || name.contains("britain") -> "🇬🇧"
                else -> label
            }
            return direction
        }
    }
    return label
}

/**
 * Thresholds are powers of 1024 and Locale.US fixes the decimal point, e.g. 1536 gives "1.5 KiB";
 * values below 1024, negatives included, print as plain bytes.
 */
internal fun formatBytes(bytes: Long): String = when {
    bytes.toDouble() >= 1024.0 * 1024.0 * 1024.0 -> "%.2f GiB".format(Locale.US, bytes.toDouble() / (1024.0 * 1024.0 * 1024.0))
    bytes.toDouble() >= 1024.0 * 1024.0 -> "%.1f MiB".format(Locale.US, bytes.toDouble() / (1024.0 * 1024.0))
    bytes.toDouble() >= 1024.0 -> "%.1f KiB".format(Locale.US, bytes.toDouble() / 1024.0)
    else -> "$bytes B"
}

internal fun formatDate(timestamp: Long): String {
    // A new formatter per call means no instance is shared between callers; it uses the device's
    // default locale and time zone.
    val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    return formatter.format(Date(timestamp))
}
