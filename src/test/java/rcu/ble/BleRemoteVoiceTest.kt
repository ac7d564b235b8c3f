package rcu.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/**
 * The remote's voice search: a 0x04 control packet opens a capture, ADPCM audio packets fill it,
 * and a single 0x00 control packet closes it into a WAV file of decoded 16-bit samples.
 */
@RunWith(RobolectricTestRunner::class)
class BleRemoteVoiceTest {

    private fun packet(uuid: String, vararg bytes: Int) =
        BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0).apply {
            value = ByteArray(bytes.size) { bytes[it].toByte() }
        }

    @Test
    fun aVoiceCaptureIsDecodedIntoAWaveFileWhenTheRemoteClosesIt() {
        val remote = BleRemoteControl().apply { context = RuntimeEnvironment.getApplication() }
        val control = "f000b001-0451-4000-b000-000000000000"
        val audio = "f000b002-0451-4000-b000-000000000000"
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        downloads.mkdirs()
        downloads.listFiles()?.forEach { it.delete() }

        remote.gattCallback.onCharacteristicChanged(null, packet(control, 0x04))
        assertTrue(remote.audioStreaming)
        // One frame header (sequence 1, step index 0, predicted sample 0) and 16 audio bytes.
        remote.gattCallback.onCharacteristicChanged(null, packet(audio, 0x08, 0, 0, 0, *IntArray(16) { 0x77 }))
        remote.gattCallback.onCharacteristicChanged(null, packet(control, 0x00))

        assertEquals(false, remote.audioStreaming)
        val wav = downloads.listFiles()!!.single { it.name.endsWith(".wav") }
        val bytes = wav.readBytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        // 16 bytes hold 32 codes, each decoded into one 2-byte sample after the header.
        assertEquals(32 * 2, bytes.size - 44)
        // Code 7 raises the prediction, so the first sample is above zero.
        val first = (bytes[44].toInt() and 0xFF) or (bytes[45].toInt() shl 8)
        assertTrue(first > 0)
    }
}
