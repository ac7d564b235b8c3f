/*
 * Runs two end-to-end checks against BackendStandIn. fake() makes interface proxies whose every
 * method is answered by a lambda keyed on the method name; these fill PlayerFactory's and the DRM
 * helpers' dependencies. In the first test, a plain ExoPlayer takes its media source factory from
 * PlayerFactory. The test pumps the main looper until the player is ready, hits an error, or runs
 * out of rounds. In the second test, licence POSTs go through a client holding only
 * FingerprintInterceptor, and the overlay states are recorded in order.
 */
package com.milevo.player

import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.channels.ChannelScreenActions
import app.network2.ClientInfo
import contract.AuthoritiesSource
import contract.ConfigStore
import contract.UserProvider
import drm.AnonymousDrmHelper
import drm.DrmHelpers
import drm.LoggedDrmHelper
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import platform.PlatformProvider
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy

/**
 * Live TV and the DRM overlay against the stand-in: the player that PlayerFactory's media source
 * factory feeds loads and parses a channel's DASH stream, and the licence answer turns the
 * fingerprint overlay on only for the channel whose licence asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class StandInStreamTest {

    private lateinit var standIn: BackendStandIn
    /**
     * Discards every log call.
     */
    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) = Unit
        override fun log(tag: String, message: String, level: Logger2.LogLevel) = Unit
        override fun logThrowable(t: Throwable) = Unit
    }

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * reified lets T::class.java be read at runtime. By default every method of the proxy returns
     * null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    @Test
    fun playerLoadsTheChannelStreamFromTheStandIn() {
        val context = RuntimeEnvironment.getApplication()
        // Kotlin compiles the deviceId property to getDeviceId, so only that getter answers and
        // every other member returns null.
        val clientInfo = fake<ClientInfo> { if (it == "getDeviceId") "device-1" else null }
        val userProvider = fake<UserProvider>()
        // Both helpers share the same user provider and client info.
        val drmHelpers = DrmHelpers(
            userProvider,
            AnonymousDrmHelper(userProvider, fake<ConfigStore>(), clientInfo, fake<PlatformProvider>(), fake<AuthoritiesSource>()),
            LoggedDrmHelper(userProvider, fake<ConfigStore>(), clientInfo)
        )
        val factory = PlayerFactory(context, clientInfo, userProvider, drmHelpers, fake<PlatformProvider>(),
            fake<ChannelScreenActions>(), logger)

        // Only the media source factory comes from PlayerFactory; the player itself is built by
        // ExoPlayer.Builder.
        val player = ExoPlayer.Builder(context).setMediaSourceFactory(factory.createDefaultMediaSourceFactory()).build()
        player.setMediaItem(MediaItem.fromUri(standIn.cdnBaseUrl() + "streams/uno/manifest.mpd"))
        player.prepare()
        var waited = 0
        // Up to 200 rounds of 25 ms, about 5 s. Idling the main looper runs the player callbacks
        // posted there, and the sleep gives loading on other threads time to progress.
        while (player.playbackState != Player.STATE_READY && player.playerError == null && waited < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
            waited++
        }

        assertEquals(null, player.playerError)
        assertEquals(Player.STATE_READY, player.playbackState)
        // The duration comes from the parsed stream, in milliseconds.
        assertEquals(4000L, player.duration)
        player.release()
    }

    @Test
    fun licenceAnswerTurnsTheFingerprintOverlayOnOnlyWhenAsked() {
        val states = mutableListOf<Boolean>()
        val interceptor = FingerprintInterceptor(object : FingerprintInterceptor.FingerprintListener {
            override fun onFingerprintOn() { states.add(true) }
            override fun onFingerprintOff() { states.add(false) }
        }, logger)
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        // Posts two bytes to the channel's licence URL, requires a successful answer, and closes
        // the response through use.
        fun licence(channel: String) = client.newCall(
            Request.Builder().url(standIn.baseUrl() + "licence/channel/$channel")
                .post(byteArrayOf(8, 4).toRequestBody("application/octet-stream".toMediaType())).build()
        ).execute().use { assertTrue(it.isSuccessful) }

        licence("uno")
        licence("cine")
        licence("uno")

        // uno, then cine, then uno gives off, on, off, so the overlay turns off again after
        // switching back.
        assertEquals(listOf(false, true, false), states)
    }
}
