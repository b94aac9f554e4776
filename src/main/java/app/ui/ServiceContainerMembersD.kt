package app.ui

import okhttp3.OkHttpClient

/** The app's OkHttp client (the clientSettings lazy), which the Ktor engine configuration takes. */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.httpClient: Lazy<OkHttpClient> get() = clientSettings as Lazy<OkHttpClient>
