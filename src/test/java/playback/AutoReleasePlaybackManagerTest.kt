/*
 * Tests AutoReleasePlaybackManager around a real ExoPlayer under Robolectric. The first test gives
 * the player a missing file and drives the main looper until the failure callback fires. It then
 * checks the error, the release callback, the log line, and that the ads loader is released only
 * by the manager's own release(). The second checks that an item with no subtitles disables just
 * the text track type.
 */
package playback

import android.net.Uri
import android.os.Looper
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import app.language.UnspecifiedEntry
import java.io.File
import java.io.IOException
import java.time.Duration
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoReleasePlaybackManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every message passed to log() is kept here, whatever its tag or level.
     */
    private val logged = mutableListOf<String>()
    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) { logged += message }
        override fun logThrowable(t: Throwable) {}
    }

    /** Counts releases of the ads session the manager is given. */
    private class CountingAdsLoader : AdsLoader {
        /**
         * Increased only by release(); the tests read it before and after manager.release().
         */
        var releases = 0
        override fun setPlayer(player: Player?) {}
        override fun release() { releases++ }
        override fun setSupportedContentTypes(vararg contentTypes: Int) {}
        override fun start(adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any, adViewProvider: AdViewProvider, eventListener: AdsLoader.EventListener) {}
        override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}
        override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}
        override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}
    }

    @Test
    fun aClipThatCannotBeLoadedReportsTheFailureAndReleasesThePlayer() {
        val player = ExoPlayer.Builder(context).build()
        val adsSession = CountingAdsLoader()
        var released = 0
        val failures = mutableListOf<Throwable>()
        // The third argument is counted as the release callback and the fourth collects reported
        // failures.
        val manager = AutoReleasePlaybackManager(player, adsSession, { released++ }, { failures += it }, logger)

        // This file is never created in the cache dir, so loading it must fail.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(context.cacheDir, "missing-clip.mp4"))))
        player.prepare()
        // Gives up after 10 s of real time. Each pass moves the looper 200 ms and sleeps 10 ms for
        // loader threads.
        val deadline = System.currentTimeMillis() + 10_000
        while (failures.isEmpty() && System.currentTimeMillis() < deadline) {
            // Robolectric's clock only moves when told; the player's load retries wait on it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }

        // Exactly one failure, even though the player retries its loads.
        assertEquals(1, failures.size)
        assertTrue(failures[0] is PlaybackException)
        // At least one release is required; more are tolerated.
        assertTrue(released >= 1)
        // Checks for a log line starting "PlaybackException [".
        assertTrue(logged.any { it.startsWith("PlaybackException [") })
        // The ads session is left to release(), which frees it before the player.
        assertEquals(0, adsSession.releases)
        // The ads loader's release count goes from 0 to 1 only here.
        manager.release()
        assertEquals(1, adsSession.releases)
    }

    @Test
    fun choosingNoSubtitlesDisablesOnlyTheTextTracks() {
        val player = ExoPlayer.Builder(context).build()
        val manager = AutoReleasePlaybackManager(player, CountingAdsLoader(), {}, {}, logger)

        // A non-default entry with no language, and the choice meaning no subtitles.
        manager.addItem(UnspecifiedEntry(false, null))

        // The disabled set must be exactly the text track type, with audio and video left enabled.
        assertEquals(setOf(C.TRACK_TYPE_TEXT), player.trackSelectionParameters.disabledTrackTypes)
        assertFalse(manager.isPlaying)
        // Frees the player and ads loader so nothing outlives the test.
        manager.release()
    }
}
