package app.subscription2

/** ShareLinkParser's name for [ShadowsocksParts] (method, password, host, port). */
typealias ShadowsocksEndpoint = ShadowsocksParts
