package app.rest

import E8.j
import F1.f_2
import Zb.d_2
import g9.h_2
import io.github.jan.supabase.exceptions.HttpRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException

/**
 * Holds no state. Callers must handle the declared HTTP and timeout exceptions thrown by execute.
 */
data object RestRequestExecutor {

    /**
     * Sends [request] to [path] through the Postgrest API client and converts the response into a result.
     */
    @Throws(HttpRequestException::class, HttpRequestTimeoutException::class)
    suspend fun execute(postgrest: h_2, path: String, request: j): Any? {
        val api = postgrest.f
        val response = api.N(api.b.invoke(path), f_2(request, 17))
        return d_2.e(response, postgrest)
    }
}
