/*
 * Checks FingerprintInterceptor inside a real OkHttp chain. A second interceptor builds a 200
 * response in place of the network, optionally carrying x-tvup-fingerprint-status. The test
 * records which listener callback fires for each call, whether the body passes through unchanged,
 * and how many request lines are logged.
 */
package com.milevo.player

import logging.Logger
import logging.Logger2
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FingerprintInterceptorTest {

    private val calls = mutableListOf<String>()
    private val logged = mutableListOf<String>()

    private val listener = object : FingerprintInterceptor.FingerprintListener {
        override fun onFingerprintOn() { calls += "on" }
        override fun onFingerprintOff() { calls += "off" }
    }

    private val logger = object : Logger {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) { logged += message }
        override fun logThrowable(t: Throwable) {}
    }

    /** A licence client whose last interceptor answers in place of the licence server. */
    private fun licenceCall(status: String?): Response {
        // Interceptors run in the order added, so FingerprintInterceptor sees the response built
        // by the last one. Because that one never calls proceed, no request leaves the process.
        val client = OkHttpClient.Builder()
            .addInterceptor(FingerprintInterceptor(listener, logger))
            .addInterceptor { chain ->
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .apply { if (status != null) header("x-tvup-fingerprint-status", status) }
                    .body("licence".toResponseBody())
                    .build()
            }
            .build()
        return client.newCall(Request.Builder().url("https://licence.invalid/widevine").build()).execute()
    }

    @Test
    fun statusHeaderTurnsTheFingerprintOnOrOffAndPassesTheResponseOn() {
        val response = licenceCall("TRUE")
        // The upper-case value "TRUE" turns the fingerprint on.
        assertEquals(listOf("on"), calls)
        assertEquals("licence", response.body!!.string())

        licenceCall(null)
        // With no status header the interceptor calls off.
        assertEquals(listOf("on", "off"), calls)

        licenceCall("false")
        // "false" calls off again, so a repeated off is passed on rather than suppressed.
        assertEquals(listOf("on", "off", "off"), calls)
        // One log line per call, each starting with the request URL.
        assertEquals(3, logged.count { it.startsWith("DRM request [url=https://licence.invalid/widevine]") })
    }
}
