package app.security

import app.subscription.ApiEndpoint
import java.net.URI

/**
 * Certificate pins for the API host (DefaultValueSupplier kind 1). The pins here are
 * placeholders, which the client skips, so pinning is off. Pinning turns
 * on with at least two real `sha256/...` pins here.
 */
object PinConfig {
    /** The API host, taken from [ApiEndpoint.baseUrl]. */
    val PINNED_HOST: String
        get() = runCatching { URI(ApiEndpoint.baseUrl).host }.getOrNull() ?: "backend.example"

    /**
     * Keep at least two real pins, so that a rotated primary key still matches the backup.
     * Placeholder entries are skipped.
     */
    val PINS: List<String> = listOf(
        "sha256/REPLACE_WITH_PRIMARY_PIN",
        "sha256/REPLACE_WITH_BACKUP_PIN",
    )
}
