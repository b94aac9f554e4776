package app.net

/** The Kotlin stores' name for the DataStore handle [client.ApiClient]. */
typealias ApiClient = client.ApiClient
