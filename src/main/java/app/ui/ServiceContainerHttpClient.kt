package app.ui

import okhttp3.OkHttpClient

/** The app's OkHttp client (the lazyOkHttpClient lazy), which the Ktor engine configuration takes. */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.httpClient: Lazy<OkHttpClient> get() = lazyOkHttpClient as Lazy<OkHttpClient>
