/*
 * Tests the Balancer's OkHttp client against local HTTP servers that stand in for an origin, two
 * CDNs and the decision service. With a forced decision call and manifests left unbalanced, the
 * .m3u8 comes from the origin. Segments come from CDN B, because CDN A, listed first, answers 503
 * and ends up banned; a later segment again comes from B. With default options, a request keeps
 * its origin host.
 */
package com.npaw.balancer

import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BalancerTest {
    private val servers = mutableListOf<HttpServer>()

    /**
     * Starts a server on a free port whose handler maps each request URI to a status and body. It
     * records the server for stop() and returns its base URL.
     */
    private fun server(respond: (String) -> Pair<Int, String>): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val (code, body) = respond(exchange.requestURI.toString())
            // A length of -1 marks an empty reply, such as CDN A's 503, as having no body.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        servers.add(server)
        return "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stop() = servers.forEach { it.stop(0) }

    @Test
    fun segmentsGoToTheFirstCdnThatAnswersAndAFailingCdnIsBanned() {
        val origin = server { 200 to "origin" }
        val cdnA = server { 503 to "" }
        val cdnB = server { 200 to "cdn-b" }
        var decisionQuery = ""
        // Keeps the last query it received and lists A before B.
        val service = server {
            decisionQuery = it
            200 to """{"providers":[{"name":"A","host":"$cdnA"},{"name":"B","host":"$cdnB"}]}"""
        }
        val options = BalancerOptions().apply {
            host = service
            profileName = "live-profile"
            setVideoId("ch7")
            setForceDecisionCall(true)
            // With manifest balancing off, the manifest request below is answered by the origin.
            setBalanceManifests(false)
        }
        val balancer = Balancer("account", options)
        val client = balancer.client
        fun get(path: String) = client.newCall(Request.Builder().url("$origin$path").build()).execute().use { it.body!!.string() }

        assertEquals("origin", get("/live/index.m3u8"))
        assertEquals("cdn-b", get("/live/seg1.ts"))
        assertEquals(true, decisionQuery.contains("profileName=live-profile"))
        // A's 503 is the only failure, so A is the only banned CDN.
        assertEquals(setOf("A"), balancer.bannedCdns)
        assertEquals("cdn-b", get("/live/seg2.ts"))
    }

    @Test
    fun withoutTheDecisionCallRequestsKeepTheirHost() {
        val origin = server { 200 to "origin" }
        // Default BalancerOptions set no decision call.
        val client = Balancer("account", BalancerOptions()).client
        assertEquals("origin", client.newCall(Request.Builder().url("$origin/live/seg1.ts").build()).execute().use { it.body!!.string() })
    }
}
