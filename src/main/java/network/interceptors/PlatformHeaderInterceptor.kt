/*
 * Adds the device's platform as a "platform" header to every request before passing it on.
 */
package network.interceptors

import app.network2.ClientInfo
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class PlatformHeaderInterceptor(private val deviceSpecProvider: ClientInfo): Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = (chain as RealInterceptorChain).request().newBuilder()
        // addHeader appends, so a platform header already on the request is kept alongside this
        // one.
        requestBuilder.addHeader("platform", deviceSpecProvider.device.platform)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
