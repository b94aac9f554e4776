package app.subscription2

import app.billing.OutboundType

/**
 * Builds a [ParsedProfileConfig] from the argument names ShareLinkParser uses; each maps to the
 * declared property the config writers read: host/port/rawLink to serverAddress/serverPort/
 * rawConfig, secondaryCredential (Shadowsocks cipher, SOCKS/HTTP password) to method, transport to
 * transportType, requestPath/requestHost/requestServiceName/requestAuthority to path/hostHeader/
 * serviceName/authority, tlsMode/serverName to tlsSecurity/sni, reality* to publicKey/shortId/
 * spiderX, alterId to vmessAlterId, xhttpMode/xhttpExtra to mode/extra. The rest keep their names.
 */
internal fun ParsedProfileConfig(
    // type before name, so a positional call still reaches the constructor without ambiguity
    type: OutboundType,
    name: String,
    host: String,
    port: Int,
    rawLink: String,
    credential: String? = null,
    secondaryCredential: String? = null,
    method: String? = null,
    transport: String? = null,
    headerType: String? = null,
    requestPath: String? = null,
    requestHost: String? = null,
    requestServiceName: String? = null,
    requestAuthority: String? = null,
    tlsMode: String? = null,
    serverName: String? = null,
    alpn: List<String> = emptyList(),
    fingerprint: String? = null,
    allowInsecure: Boolean = false,
    flow: String? = null,
    packetEncoding: String? = null,
    realityPublicKey: String? = null,
    realityShortId: String? = null,
    realitySpiderX: String? = null,
    alterId: Int = 0,
    vmessSecurity: String? = null,
    quicSecurity: String? = null,
    quicKey: String? = null,
    kcpSeed: String? = null,
    xhttpMode: String? = null,
    xhttpExtra: String? = null,
    isCustomJson: Boolean = false,
): ParsedProfileConfig = ParsedProfileConfig(
    name = name,
    type = type,
    serverAddress = host,
    serverPort = port,
    rawConfig = rawLink,
    credential = credential,
    method = secondaryCredential ?: method,
    transportType = transport,
    headerType = headerType,
    path = requestPath,
    hostHeader = requestHost,
    serviceName = requestServiceName,
    authority = requestAuthority,
    tlsSecurity = tlsMode,
    sni = serverName,
    alpn = alpn,
    fingerprint = fingerprint,
    allowInsecure = allowInsecure,
    publicKey = realityPublicKey,
    shortId = realityShortId,
    spiderX = realitySpiderX,
    flow = flow,
    packetEncoding = packetEncoding,
    vmessAlterId = alterId,
    vmessSecurity = vmessSecurity,
    quicSecurity = quicSecurity,
    quicKey = quicKey,
    kcpSeed = kcpSeed,
    mode = xhttpMode,
    extra = xhttpExtra,
    isCustomJson = isCustomJson,
)
