/*
 * Hands each OkHttp request to NetworkClient instead of proceeding down the chain. The request is
 * rewritten as JsonRequestParams and wrapped in a ConditionalRequest whose ResponseBridge holds
 * CallbackAdapter2. The calling thread then blocks until the suspended continuation, given to that
 * adapter, is resumed with a Response.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class OperaNetworkInterceptor(
    private val http: RequestTypes,
    private val mainThreadDispatcher: CoroutineDispatcher
) : Interceptor {

    @JvmField
    var activeCall: ConditionalRequest? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url().toString()
        // A method name not among the HttpMethod values is sent as GET.
        val method = RequestTypes.Request.HttpMethod.values()
                .firstOrNull { it.name == request.method() } ?: RequestTypes.Request.HttpMethod.GET

        // Only the first value of a repeated header survives, so "Accept: a" and "Accept: b"
        // become Accept mapped to "a".
        val headers: Map<String, String> = request.headers().toMultimap().mapValues { (_, values) ->
            values[0]
        }

        val requestParams = when {
            method == RequestTypes.Request.HttpMethod.POST || method == RequestTypes.Request.HttpMethod.PUT -> {
                // Only POST and PUT carry a body. A missing body or content type fails the call
                // with IOException.
                val requestBody = request.body() ?: throw IOException()
                val requestMediaType = requestBody.contentType() ?: throw IOException()
                val requestPayload = Buffer().also {
                    requestBody.writeTo(it)
                }.readByteArray()
                // Parameters are dropped, so "application/json; charset=utf-8" becomes
                // "application/json".
                val contentType = "${requestMediaType.type()}/${requestMediaType.subtype()}"
                JsonRequestParams(url, method, contentType, requestPayload, headers)
            }
            else -> {
                JsonRequestParams(url, headers)
            }
        }

        return runBlocking(mainThreadDispatcher) {
            val call = chain.call()
            suspendCancellableCoroutine<Response>{  continuation ->
                val callback = CallbackAdapter2(
                        continuation,
                        this@OperaNetworkInterceptor,
                        requestParams,
                        call
                )

                val conditionalRequest = ConditionalRequest(
                        requestParams,
                        ResponseBridge(
                                callback,
                                call,
                                ResponseCleanup.instance
                        )
                )
                // Set before submit, so activeCall already refers to this request while it is in
                // flight.
                activeCall = conditionalRequest
                (http as NetworkClient).submit(conditionalRequest)
            }
        }
    }
}
