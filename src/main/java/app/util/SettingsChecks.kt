package app.util

// The names the settings jobs call StringUtils' checks by.

/** A custom DNS server Xray accepts (SubmitCoroutine). */
fun isValidAddress(value: String): Boolean = StringUtils.isValidDns(value)

/** An http(s) ping-test URL (SavePingTestUrlTask). */
fun StringUtils.isValidEntry(value: String): Boolean = isValidUrl(value)
