package app.subscription2

/**
 * The transport of [config] under its canonical name when the app knows it
 * ([ProtocolRegistry.transportTypes]), else null (the profile is listed as unusable).
 */
fun ProtocolRegistry.supportedTransport(config: ParsedProfileConfig): String? =
    normalizeTransport(config.transportType).takeIf { it in transportTypes }
