package x3

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class TrackNameProviderTest {

    private val names = b_2(RuntimeEnvironment.getApplication().resources)

    @Test
    fun audioVideoAndUnnamedTracksGetTheirLabelsFromTheFormat() {
        val audio = Format.Builder()
            .setSampleMimeType(MimeTypes.AUDIO_AAC)
            .setLanguage("es")
            .setChannelCount(2)
            .build()
        assertEquals("Spanish, Stereo", names.getTrackName(audio))

        val video = Format.Builder()
            .setSampleMimeType(MimeTypes.VIDEO_H264)
            .setWidth(1920)
            .setHeight(1080)
            .setAverageBitrate(2_500_000)
            .setRoleFlags(C.ROLE_FLAG_ALTERNATE)
            .build()
        assertEquals("Alternate, 1920 × 1080, 2.50 Mbps", names.getTrackName(video))

        val unnamedText = Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("und").build()
        assertEquals("Unknown (und)", names.getTrackName(unnamedText))
    }
}
