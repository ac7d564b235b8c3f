/*
 * Sets every outgoing request's User-Agent to the device id before handing it down the chain.
 */
package network.interceptors

import app.network2.ClientInfo
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class UserAgentInterceptor(private val deviceSpecProvider: ClientInfo): Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = (chain as RealInterceptorChain).request().newBuilder()
        // header() replaces any User-Agent already set, where addHeader would add a second one.
        requestBuilder.header("User-Agent", deviceSpecProvider.deviceId)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
