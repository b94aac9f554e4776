/*
 * Plain value holding one profile's name, outbound type, host, port and raw configuration text.
 */
package app.subscription2

import app.billing.OutboundType

data class ImportedProfile(
    val name: String,
    val type: OutboundType,
    val host: String,
    val port: Int,
    val rawConfig: String,
)
