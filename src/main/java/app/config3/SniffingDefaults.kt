package app.config3

import kotlinx.serialization.json.JsonArrayBuilder

/** The sniffed protocols that do not depend on the settings: http, tls, quic. */
internal fun JsonArrayBuilder.defaultDestOverrideJson() {
    // Variant 15 is the fixed list named above, and it takes no settings input.
    ConstantValueBlock(15).invoke(this)
}
