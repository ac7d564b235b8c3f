/*
 * Runs AppAnalytics against a local HTTP server on a free port. The server answers the fast-data
 * request at /data with a host pointing back at itself and the code U_code, and queues every other
 * request URI for the tests. One test checks that session start and a custom event leave in that
 * order, with code, page, username and device info as query parameters. The other checks that with
 * analytics disabled nothing reaches the server, while a WillSendRequestListener still sees each
 * service and its params.
 */
package com.npaw.analytics.app

import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppAnalyticsTest {
    /**
     * The server's handler thread fills this and the tests poll it with timeouts, so URIs cross
     * threads in arrival order.
     */
    private val sent = LinkedBlockingQueue<URI>()
    private lateinit var server: HttpServer
    private val options = AnalyticsOptions()

    @Before
    fun startServer() {
        // Port 0 lets the OS choose a free port; the host string is then built from the port
        // actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/data") {
                """{"q":{"h":"$host","c":"U_code","pt":"5","i":{"bt":"30","exp":"120"}}}"""
            } else {
                // Every request except /data is recorded, so the queue holds only the analytics
                // traffic the tests read in order.
                sent.add(exchange.requestURI)
                ""
            }
            // A length of -1 tells HttpServer there is no body, so empty replies carry none.
            // Otherwise the byte count is sent, which equals body.length here because the bodies
            // are ASCII.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        // The same options object is later handed to both CoreAnalytics and AppAnalytics, so this
        // host and username reach both.
        options.host = host
        options.username = "user-1"
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Splits the raw query on & and URL-decodes each value, so encoded JSON such as deviceInfo and
     * dimensions compares as plain text. A repeated key keeps its last value.
     */
    private fun query(uri: URI) = uri.rawQuery.split("&").associate {
        it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    @Test
    fun sessionStartAndEventsGoOutInOrderWithTheFastDataCode() {
        val analytics = AppAnalytics(RuntimeEnvironment.getApplication(), options, CoreAnalytics("account", options))
        analytics.begin("Home")
        analytics.fireEvent("zap", dimensions = mapOf("channel" to "7"))

        // The 10 s poll waits for the asynchronous send; !! fails the test if nothing arrived.
        val start = sent.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/infinity/session/start", start.path)
        val startParams = query(start)
        assertEquals("U_code", startParams["code"])
        assertEquals("Home", startParams["page"])
        assertEquals("user-1", startParams["username"])
        assertTrue(startParams["deviceInfo"]!!.contains("\"osName\":\"Android\""))

        val event = sent.poll(10, TimeUnit.SECONDS)!!
        assertEquals("/infinity/session/event", event.path)
        assertEquals("zap", query(event)["name"])
        assertEquals("{\"channel\":\"7\"}", query(event)["dimensions"])
    }

    @Test
    fun disabledAnalyticsSendsNothingButListenersStillSeeTheParams() {
        // Set before AppAnalytics is built, so it is disabled from the first call.
        options.isEnabled = false
        val seen = LinkedBlockingQueue<String>()
        val listener = object : WillSendRequestListener {
            override fun willSendRequest(service: String, params: Map<String, String>) {
                seen.add("$service ${params["name"]}")
            }
        }
        val analytics = AppAnalytics(RuntimeEnvironment.getApplication(), options, CoreAnalytics("account", options), listOf(listener))
        analytics.fireEvent("zap")
        analytics.end()

        // Listeners see service names without the leading slash. The stop request has no name
        // param, so the lookup yields null and the string reads "null".
        assertEquals("infinity/session/event zap", seen.poll(5, TimeUnit.SECONDS))
        assertEquals("infinity/session/stop null", seen.poll(5, TimeUnit.SECONDS))
        // The /data call is never queued, so an empty queue after 1 s shows that no analytics
        // request reached the server.
        assertNull(sent.poll(1, TimeUnit.SECONDS))
    }
}
