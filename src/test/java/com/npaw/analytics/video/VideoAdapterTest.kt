/*
 * Checks a video view built through NpawPluginProvider with a Media3 ExoPlayer adapter that waits
 * for duration metadata. The local server answers /data with fast-data config pointing back at
 * itself and queues every other request outside /infinity. Tests therefore read only the view's
 * /start, /joinTime and /stop, in order. The provider is initialized with the port-bound host
 * before each test, and destroyed before the server stops after it.
 */
package com.npaw.analytics.video

import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoAdapterTest {
    private val sent = LinkedBlockingQueue<URI>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/data") {
                """{"q":{"h":"$host","c":"U_code","pt":"5","i":{"bt":"30","exp":"120"}}}"""
            } else {
                // Paths under /infinity are left out, so they never interleave with the view
                // requests that next() reads.
                if (exchange.requestURI.path.startsWith("/infinity").not()) sent.add(exchange.requestURI)
                ""
            }
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        val options = AnalyticsOptions().apply { this.host = host; username = "user-1" }
        NpawPluginProvider.initialize("account", RuntimeEnvironment.getApplication(), options)
    }

    @After
    fun stop() {
        NpawPluginProvider.destroy()
        server.stop(0)
    }

    /**
     * Takes the next queued request within 10 s and returns its path with its URL-decoded query
     * params; it fails with a NullPointerException when none arrives.
     */
    private fun next(): Pair<String, Map<String, String>> {
        val uri = sent.poll(10, TimeUnit.SECONDS)!!
        return uri.path to uri.rawQuery.split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }

    @Test
    fun aViewWaitingForItsDurationStartsOnceTheDurationIsSetThenJoinsAndStops() {
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val options = VideoOptions().apply {
            // The view is set to wait for the listed metadata, duration only; the duration set
            // after fireStart below is the value /start carries.
            setWaitForMetadata(true)
            setPendingMetadata(mutableListOf("duration"))
            setContentChannel("La 1")
            setLive(true)
        }
        val adapter = NpawPluginProvider.getInstance()!!.videoBuilder()
            .setOptions(options)
            .setPlayerAdapter(Media3ExoPlayerAdapter(RuntimeEnvironment.getApplication(), player))
            .build()
        val playerAdapter = adapter.playerAdapter!!

        playerAdapter.fireStart()
        // 3,600,000 is sent in /start as its Double text, 3600000.0.
        options.setContentDuration(3_600_000.0)
        playerAdapter.fireJoin()
        // After destroy, /stop is the third request read from the queue.
        adapter.destroy()

        val (startPath, start) = next()
        assertEquals("/start", startPath)
        // The view's code is the fast-data code with the view id after it.
        assertTrue(start["code"]!!.startsWith("U_code_"))
        assertEquals("La 1", start["channel"])
        assertEquals("3600000.0", start["duration"])
        assertEquals("user-1", start["username"])
        assertEquals("/joinTime", next().first)
        val (stopPath, stop) = next()
        assertEquals("/stop", stopPath)
        // The player param names the adapter's player.
        assertEquals("Media3ExoPlayer", stop["player"])
        player.release()
        // Releasing the player and then idling the main looper runs its queued work before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
