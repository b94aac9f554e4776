/*
 * Reads two objects from DefaultValueSupplier by index and checks them: index 1 as the API's
 * OkHttpClient and index 2 as an AnalyticsIdentityHolder. The class runs without a Robolectric
 * runner, so neither object gets an Android context here.
 */
package app.subscription

import app.billing.AnalyticsIdentity
import app.config.DefaultValueSupplier
import app.config3.AnalyticsIdentityHolder
import app.security.PinConfig
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test

// The API's OkHttp client: its timeouts, and no pinning while the pins are placeholders.
class ApiClientConfigTest {
    @Test
    fun placeholderPinsLeavePinningOff() {
        val client = DefaultValueSupplier(1).invoke() as OkHttpClient
        // An empty pin set means the client pins no certificates for any host.
        assertEquals(emptySet<CertificatePinner.Pin>(), client.certificatePinner.pins)
        assertEquals(15_000, client.connectTimeoutMillis)
        assertEquals(30_000, client.readTimeoutMillis)
        assertEquals(60_000, client.callTimeoutMillis)
        // ApiEndpoint.baseUrl is global; the previous value is restored in finally so other tests
        // see it unchanged even if the assertion fails.
        val previous = ApiEndpoint.baseUrl
        ApiEndpoint.baseUrl = "https://api.example.org/api/mobile"
        try {
            // PINNED_HOST is read after the base URL is set and equals that URL's host, without
            // its scheme or path.
            assertEquals("api.example.org", PinConfig.PINNED_HOST)
        } finally {
            ApiEndpoint.baseUrl = previous
        }
    }

    @Test
    fun theAnalyticsIdentityHolderKeepsTheTrimmedEmail() {
        val holder = DefaultValueSupplier(2).invoke() as AnalyticsIdentityHolder
        assertEquals(AnalyticsIdentity.EMPTY, holder.identityState.value)
        // Surrounding spaces are trimmed before the email is stored.
        holder.setIdentity("  user@example.com ")
        assertEquals(AnalyticsIdentity("user@example.com", null), holder.identityState.value)
        // Input that is only spaces leaves no email, giving AnalyticsIdentity(null, null).
        holder.setIdentity("   ")
        assertEquals(AnalyticsIdentity(null, null), holder.identityState.value)
    }
}
