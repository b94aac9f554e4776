/*
 * Value holding a Shadowsocks cipher method, a password, and the server host and port.
 */
package app.subscription2

data class ShadowsocksParts(
    val method: String,
    val password: String,
    val host: String,
    val port: Int,
)
