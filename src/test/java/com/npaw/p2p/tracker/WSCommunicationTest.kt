/*
 * Runs WSCommunication against a local WebSocket server that sends one join message on every
 * connection. The client's callback queues event types, which must arrive as CONNECTED, then DATA,
 * then CLOSED after a blocking close. No further event may follow within 500 ms, showing the
 * normal close is not retried.
 */
package com.npaw.p2p.tracker

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WSCommunicationTest {

    @Test
    fun theTrackerSocketReportsItsOpeningAndMessagesAndANormalCloseIsNotRetried() {
        val tracker = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = conn.send("""{"action":"join"}""")
            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
            override fun onMessage(conn: WebSocket, message: String) {}
            override fun onError(conn: WebSocket?, ex: Exception) {}
            override fun onStart() {}
        }
        // Address reuse lets the port be bound again soon after an earlier run closes it.
        tracker.isReuseAddr = true
        tracker.start()
        // start() runs the server on its own thread, so this pause gives it time to listen before
        // the client connects.
        Thread.sleep(300)
        val events = LinkedBlockingQueue<WSEventType>()
        val client = WSCommunication(URI("ws://127.0.0.1:${tracker.port}"), { type, _ -> events.add(type) }, 34)
        try {
            client.start()
            assertEquals(WSEventType.CONNECTED, events.poll(5, TimeUnit.SECONDS))
            assertEquals(WSEventType.DATA, events.poll(5, TimeUnit.SECONDS))
            client.closeBlocking()
            assertEquals(WSEventType.CLOSED, events.poll(5, TimeUnit.SECONDS))
            assertEquals(null, events.poll(500, TimeUnit.MILLISECONDS))
        } finally {
            // Stops the server with a 1 s timeout whether or not the assertions passed.
            tracker.stop(1000)
        }
    }
}
