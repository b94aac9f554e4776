// Stand-in for i3.V_2 (Ktor HttpTimeout): a(request, cause) = SocketTimeoutException(request, cause).
package i3

import io.ktor.client.request.HttpRequestData

object V_2 {
    @JvmStatic
    fun a(request: HttpRequestData, cause: Throwable?): Throwable = io.ktor.client.plugins.SocketTimeoutException(request, cause)
}
