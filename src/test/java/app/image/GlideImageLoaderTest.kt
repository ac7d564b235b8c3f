/*
 * Loads pictures through GlideImageLoader from a backend that BackendStandIn starts for each test.
 * The backend's cdnBaseUrl goes into the Config that BaseUrlProvider reads. load starts an
 * asynchronous load and pumps the Robolectric main looper until the success or failure callback
 * fires, or 20 seconds pass. One test expects a known path to decode to a drawable 16 pixels wide;
 * the other expects an unknown path to fail with no drawable.
 */
package app.image

import android.graphics.drawable.Drawable
import android.os.Looper
import com.milevo.android.data.model.Config
import contract.ConfigStore
import net.RecordingLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * A picture that the backend names by a relative path ("img/....png") is loaded through Glide from
 * the configured image base URL, here the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class GlideImageLoaderTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var loader: GlideImageLoader

    @Before
    fun setUp() {
        // The backend must be running before the store is built, because the config's base URL is
        // read from it.
        standIn = BackendStandIn.start(0)
        val store = object : ConfigStore {
            // Only the last Config argument is set; BaseUrlProvider takes the image base URL from
            // it, and saveConfig replaces the whole config.
            var saved = Config(null, null, null, null, null, null, null, null, standIn.cdnBaseUrl())
            override fun saveConfig(config: Config) { saved = config }
            override fun getConfig(): Config = saved
        }
        loader = GlideImageLoader(RuntimeEnvironment.getApplication(), BaseUrlProvider(store), RecordingLogger())
    }

    @After
    fun tearDown() = standIn.stop()

    private fun load(path: String): Pair<Drawable?, Boolean> {
        var loaded: Drawable? = null
        var failed = false
        loader.loadAsDrawable(ImageRequest.fromUrl(path), { loaded = it }, { failed = true })
        val until = System.currentTimeMillis() + 20_000
        // Glide delivers results on the main thread, so the callbacks run only when the shadow
        // main looper is idled; the sleep gives Glide's background work time to finish.
        while (loaded == null && !failed && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // On timeout this returns null and false, so the success test fails at the `!!` and the
        // failure test fails its assertTrue.
        return loaded to failed
    }

    @Test
    fun namedPictureLoadsAsSmallPlainImage() {
        val (drawable, failed) = load("img/cine.png")
        assertTrue("load failed", !failed)
        assertEquals(16, drawable!!.intrinsicWidth)
    }

    @Test
    fun pictureTheBackendDoesNotNameFails() {
        val (drawable, failed) = load("img/unknown.png")
        assertNull(drawable)
        assertTrue(failed)
    }
}
