/*
 * Passes every request through unchanged and reads a boolean status header from each response. A
 * flag kept across requests makes onFingerprintOn fire only when the status turns on, while
 * onFingerprintOff fires for every response whose header is absent or not "true".
 */
package com.milevo.player

import java.util.Date
import logging.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FingerprintInterceptor(
    private val listener: FingerprintListener?,
    private val logger: Logger
) : Interceptor {

    private var fingerprintActive = false


    override fun intercept(chain: Interceptor.Chain): Response {

        val licenseRequest: Request = chain.request()
        val response = chain.proceed(licenseRequest)

        val responseHeaders: Headers = response.headers
        // A missing header gives false, as does any value other than "true" in any letter case.
        val fingerprintEnabled = responseHeaders["x-tvup-fingerprint-status"].toBoolean()

        logger.log("DrmFingerprintInterceptor", "DRM request [url=${licenseRequest.url}] ${Date()} · fingerprintEnabled: $fingerprintEnabled")

        // When the status is already on and stays on, neither branch runs, so repeated enabled
        // responses raise no second call.
        if (!fingerprintActive && fingerprintEnabled) {
            fingerprintActive = true
            listener?.onFingerprintOn()
        } else if (!fingerprintEnabled) {
            fingerprintActive = false
            listener?.onFingerprintOff()
        }

        return response
    }

    interface FingerprintListener {
        fun onFingerprintOn()
        fun onFingerprintOff()
    }
}
