package util

/** A domain name or an IP address the resolver can be asked about. */
fun isValidHost(host: String): Boolean = app.net.HostUtils.isValidHost(host)
