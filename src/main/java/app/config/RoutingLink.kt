package app.config

import app.util.Base64Compat

/** The routing rule of a `routing/add/<Base64>` deep link, or null when it is not Base64 text. */
fun decodeRoutingLink(encoded: String): String? = Base64Compat.decode(encoded)
