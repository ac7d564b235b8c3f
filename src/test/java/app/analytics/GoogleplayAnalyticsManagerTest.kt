/*
 * Checks that the app's analytics manager sends a session start, a screen view and an event
 * through the Npaw plugin instance set up before it, using a local HTTP server as the plugin's
 * host.
 */
package app.analytics

import com.milevo.tvapp.TVUpApplication
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
class GoogleplayAnalyticsManagerTest {

    @Test
    fun screensAndEventsGoOutOnTheRunningAppSession() {
        val sent = LinkedBlockingQueue<URI>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        // /data answers with JSON naming this server as the host, so later reports come back here;
        // every other request gets an empty 200 and its URI is queued.
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/data") """{"q":{"h":"$host","c":"code"}}""" else ""
            if (body.isEmpty()) sent.add(exchange.requestURI)
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            // The plugin is set up before the manager is created, so init() must reuse this
            // instance, which assertSame checks.
            NpawPluginProvider.initialize("account", context, AnalyticsOptions().apply { this.host = host })
            val plugin = NpawPluginProvider.getInstance()
            val tracker = (context as TVUpApplication).internalAppComponent.createAnalyticsManager()
            tracker.init()
            assertSame(plugin, NpawPluginProvider.getInstance())

            tracker.trackScreen("app.dial.DialFragment", "Dial")
            tracker.setUserProperty("plan", "basic")
            tracker.trackEvent("Quiero_verlo", null)

            // Waits up to 10 s for each of three requests, in arrival order: session start, the
            // screen's nav, then the event.
            val paths = (1..3).map { sent.poll(10, TimeUnit.SECONDS)!! }
            assertEquals(listOf("/infinity/session/start", "/infinity/session/nav", "/infinity/session/event"), paths.map { it.path })
            // Takes one query parameter's raw value and URL-decodes it.
            fun param(uri: URI, key: String) = uri.rawQuery.split("&").first { it.startsWith("$key=") }
                .substringAfter("=").let { URLDecoder.decode(it, "UTF-8") }
            assertEquals("Dial", param(paths[1], "page"))
            assertEquals("Quiero_verlo", param(paths[2], "name"))
            // The user property set before the event goes out as JSON in that event's dimensions.
            assertEquals("{\"plan\":\"basic\"}", param(paths[2], "dimensions"))
        } finally {
            // Runs in finally, so the plugin and server are shut down even when an assertion
            // fails.
            NpawPluginProvider.destroy()
            server.stop(0)
        }
    }
}
