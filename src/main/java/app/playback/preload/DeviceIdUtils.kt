/*
 * Reads device identity: a model check, an ID from secure settings or the build serial, and the
 * eth0 hardware address as colon-separated hex. The macAddress property is assigned by
 * StaticIpServiceConnection and throws if it is read before that.
 */
package app.playback.preload

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.net.NetworkInterface
import java.util.Collections
import app.channels2.isMundoGo

/**
 * Device identification helpers.
 */
object DeviceIdUtils {

    val isSupportedDevice: Boolean
        get() = isS2000Device
                && isMundoGo()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    lateinit var macAddress: String

    val isS2000Device: Boolean
        get() = Build.DEVICE == "S2000"

    fun getDeviceSerial(context: Context): String {
        // API 26 and up use ANDROID_ID; older versions fall back to Build.SERIAL.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            Build.SERIAL
        }
    }

    fun getEthernetMacAddress(): String? {
        val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
        val networkInterface = interfaces.find {
            it.getName().equals("eth0", true)
        } ?: return null

        val res1 = StringBuilder(18)
        // Each byte becomes two lowercase hex digits joined by colons, so six bytes give 17
        // characters, such as "00:1a:..."; a missing hardware address returns null.
        for (b in networkInterface.hardwareAddress ?: return null){
            if (res1.isNotEmpty())
                res1.append(':')
            res1.append(String.format("%02x", b))
        }
        return res1.toString()
    }
}
