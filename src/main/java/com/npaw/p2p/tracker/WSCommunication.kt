/*
 * Wraps a WebSocket client that turns connection opens, text messages, closes and errors into
 * typed events for the callback given at construction. When a connection closes with any code
 * other than normal closure, a WsReconnector is queued on a single-thread executor and retries the
 * connection in the background. The AtomicBoolean shared by the client and its reconnector is true
 * while a retry loop runs, so closes from failed attempts do not queue another loop. start opens
 * the first connection and blocks until the handshake ends.
 */
package com.npaw.p2p.tracker

import com.npaw.p2p.extensions.Log
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLParameters

internal open class WSCommunication(host : URI, private val onWsEvent : (WSEventType, String) -> Unit, private val sdkInt: Int)
    : WebSocketClient(host) {

    companion object {
        private const val NORMAL_CLOSURE_STATUS = 1000
        private const val MAX_RETRIES = 14
        /**
         * With 12-second waits, 14 failed retries sleep up to 14 × 12 = 168 seconds in total
         * before the loop gives up.
         */
        private const val RETRIES_WAIT_SECS = 12
    }

    private val isReconnecting = AtomicBoolean(false)
    private var reconnector: WsReconnector? = WsReconnector(this, isReconnecting)
    private var reconnectExecutor: ExecutorService? = Executors.newSingleThreadExecutor()

    class WsReconnector(private val webSocketClient: WSCommunication, private val isReconnecting: AtomicBoolean) : Runnable {
        override fun run() {
            isReconnecting.set(true)
            for (i in 1..MAX_RETRIES) {
                Log.p2p.debug("Trying to reconnect websocket... Retry ($i/$MAX_RETRIES)")
                try {
                    // reconnectBlocking holds this executor thread until the attempt opens or
                    // fails. A failed attempt waits RETRIES_WAIT_SECS before the next pass, but an
                    // exception skips the wait.
                    val reconnect = webSocketClient.reconnectBlocking()
                    if (reconnect) {
                        Log.p2p.debug("websocket successfully reconnected!")
                        isReconnecting.set(false)
                        return
                    } else
                        TimeUnit.SECONDS.sleep(RETRIES_WAIT_SECS.toLong())
                } catch (e: Exception) {
                    Log.p2p.error("reconnecting ws failed after 5 tries!")
                }
            }
            Log.p2p.error("ws hasn't been able to reconnect")
            // Clearing the flag after the last pass lets a later abnormal close start a new loop.
            isReconnecting.set(false)
        }
    }

    override fun onOpen(serverHandshake: ServerHandshake?) {
        onWsEvent(WSEventType.CONNECTED, "new ws connection opened")
    }

    override fun onMessage(message: String) {
        onWsEvent(WSEventType.DATA, message)
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        onWsEvent(WSEventType.CLOSED, "ws closed with exit code $code additional info: $reason")
        // 1000 is the WebSocket normal-closure code, so a deliberate close does not trigger
        // reconnection.
        if (code != NORMAL_CLOSURE_STATUS && !isReconnecting.get()) {
            try {
                reconnector?.let { reconnectExecutor?.submit(it) }
            } catch (e: Exception) {
                Log.p2p.error("websocket: unable to reconnect to websocket")
            }
        }
    }

    override fun onError(ex: Exception?) {
        onWsEvent(WSEventType.ERROR, "ws closed due to an error: ${ex?.message}")
    }

    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        // Default SSL parameters are only applied on Android API 24 and above
        if (sdkInt > android.os.Build.VERSION_CODES.M) {
            super.onSetSSLParameters(sslParameters)
        }
    }

    // Binary messages, pings and pongs are only logged
    override fun onMessage(message: ByteBuffer) {
        Log.p2p.debug("websocket receiving ByteBuffer message")
    }
    override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
        super.onWebsocketPing(conn, f)
        Log.p2p.verbose("received ws ping")
    }
    override fun onWebsocketPong(conn: WebSocket?, f: Framedata?) {
        super.onWebsocketPong(conn, f)
        Log.p2p.verbose("received ws pong")
    }

    @Throws(InterruptedException::class)
    fun start() {
        this.connectBlocking()
    }
}
