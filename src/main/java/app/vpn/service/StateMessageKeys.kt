package app.vpn.service

/** The status message's text keys (ServiceMessageHandler reads them as strings, the rest as longs). */
val StateMessageBuilder.stringKeys: Set<String> get() = keys
