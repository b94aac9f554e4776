package app.subscription

import android.content.Context
import app.config.DefaultValueSupplier
import okhttp3.OkHttpClient
import standin.StandInServer
import java.io.File

/** The stand-in server and an API client pointed at it, with an empty session store. */
class StandInApi(context: Context, dataDir: File) {
    /**
     * The server starts as soon as this object is built.
     */
    val server: StandInServer = StandInServer(dataDir).start()
    val store = AuthSessionStore(context)
    val api: MobileApiRepository

    init {
        // ApiEndpoint.baseUrl is global, so it is set before the client is built and put back in
        // stop.
        ApiEndpoint.baseUrl = server.apiBaseUrl
        // The app's own OkHttp client (timeouts; pinning off while PinConfig holds placeholders).
        api = MobileApiRepository(createApiHttpClient(DefaultValueSupplier(1).invoke() as OkHttpClient), store, ProfileLabelProvider(context))
    }

    /** Signs [email] in with the code the stand-in made for it. */
    suspend fun signIn(email: String = "user@example.com") {
        api.requestEmailCode(email)
        // Fails at once if the server issued no code for this address.
        api.verifyEmailCode(email, server.codeFor(email)!!)
    }

    fun stop() {
        server.stop()
        ApiEndpoint.baseUrl = ApiEndpoint.PLACEHOLDER
    }
}
