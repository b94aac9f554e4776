package app.subscription2

import app.billing.OutboundType

/** ShareLinkParser's name for [ProtocolRegistry.protocolsByName]: lowercase scheme to protocol. */
val ProtocolRegistry.schemeTypes: Map<String, OutboundType>
    get() = protocolsByName
