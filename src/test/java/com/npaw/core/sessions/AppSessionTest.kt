/*
 * Checks that an AppSession built on a CoreSession turns READY once the fast-data call to a local
 * server returns, and takes its host from that reply. The reply sets exp to 1, which acts as a
 * one-second session time. After a request is noted the session is active, and after 1.2 s with no
 * further requests it is EXPIRED.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppSessionTest {

    @Test
    fun anAppSessionIsReadyOnceTheFastDataAnswersAndExpiresAfterItsIdleTime() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/data") { exchange ->
            val body = """{"q":{"h":"nqs.example","c":"code","i":{"exp":"1"}}}"""
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            // The fast-data call is made to this server's /data.
            val core = CoreSession(FastDataService("account", "http://127.0.0.1:${server.address.port}", OkHttpClient()))
            val app = AppSession(core)
            val deadline = System.currentTimeMillis() + 5000
            // Polls every 20 ms for up to 5 s, since the state changes asynchronously after the
            // reply.
            while (app.state != Session.State.READY && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(Session.State.READY, app.state)
            assertEquals("https://nqs.example", app.config.host)

            // Marks activity now, so the 1 s idle time is counted from here.
            app.onRequestSent()
            assertTrue(app.isActive())
            // sessionTime 1 s: idle longer than that, the session expires for good.
            Thread.sleep(1200)
            assertFalse(app.isActive())
            assertEquals(Session.State.EXPIRED, app.state)
        } finally {
            server.stop(0)
        }
    }
}
