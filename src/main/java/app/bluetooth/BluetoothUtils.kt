/*
 * Reports whether Bluetooth can be used on this device, and looks through the paired devices one
 * by one for a remote whose firmware version text contains 0227. init stores the logger, starts
 * the remote control, installs the version listener and calls checkDevice(0). It must run before
 * anything that logs, because logger is lateinit. checkDevice connects to the device at the given
 * index and requests its version. The listener's answer either sets versionMatched or calls
 * checkDevice with the next index, and attemptIndex is shared by both so the listener knows where
 * the search stands.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import app.channels2.isSimpleTv as isRestrictedBuild
import app.channels2.isTivify as isRestrictedVariant
import logging.Logger2
import logging.Logger2.LogLevel
import rcu.ble.BleRegistry
import rcu.ble.BleRemoteControl

object BluetoothUtils {

    lateinit var logger: Logger2
    /**
     * Created once with the object and added to BleRegistry.instances; its own init(context) runs
     * from this object's init.
     */
    private val bluetoothManager = BleRemoteControl().also { BleRegistry.instances.add(it) }
    /** True once a paired remote's firmware version matched (the remote's key settings apply). */
    var versionMatched = false
        private set
    private var attemptIndex = 0

    private val versionReadListener = object : BleRemoteControl.RemoteListener {
        override fun onBatteryLevel() {}
        override fun onSysCapsRead() {}
        override fun onCharacteristicRead2() {}
        override fun onServicesReady() {}
        override fun onDisconnected() {}
        override fun onRssiRead() {}
        override fun onNotificationsEnabled() {}
        override fun onFirmwareVersion(versionBytes: ByteArray) {
            val verStr = String(versionBytes)
            logger.log2(
                "BluetoothUtils",
                "onVersionRead: $verStr",
                LogLevel.DEBUG
            )
            // A device with a different version moves the check on to the next paired device
            if (verStr.contains("0227")) {
                versionMatched = true
            } else {
                // Pre-increment moves to the next index before the call, so a non-matching answer
                // from device 0 leads to checkDevice(1).
                checkDevice(++attemptIndex)
            }
        }
    }

    /**
     * True on a supported device whose Bluetooth is switched on.
     */
    fun isEnabled(): Boolean = isSupportedDevice() && BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /**
     * Starts the remote control on [context] and checks the paired remotes' firmware versions,
     * from the first paired device on.
     */
    fun init(context: Context, logger: Logger2) {
        this.logger = logger
        bluetoothManager.init(context)
        bluetoothManager.listener = versionReadListener
        checkDevice(0)
    }

    fun checkDevice(index: Int) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return
        }
        attemptIndex = index
        try {
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                val pairedDevices = bluetoothManager.getPairedDevices()
                if (pairedDevices != null && pairedDevices.size > 0) {
                    // An index past the end throws IndexOutOfBoundsException, which the catch
                    // below treats as the end of the search.
                    val btDevice = pairedDevices[index]
                    logger.log2(
                        "BluetoothUtils",
                        "Checking device: $btDevice",
                        LogLevel.DEBUG
                    )
                    bluetoothManager.forceConnection(btDevice)
                    bluetoothManager.getFirmwareVersion()
                }

            }
        } catch (e: Exception) {
            logger.log2(
                "BluetoothUtils",
                "error checking device: ${e.message}",
                LogLevel.DEBUG
            )
            // Any other failure skips to the next device, so one failing device doesn't stop the
            // search.
            if (e !is IndexOutOfBoundsException) {
                checkDevice(index + 1)
            }
        }
    }

    fun isSupportedDevice(): Boolean {
        // False on the two listed Build.DEVICE values, on API level S or higher, or when either
        // build check returns true.
        return (Build.DEVICE != "HPA12_8GB" && Build.DEVICE != "SEI300T" && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && !isRestrictedBuild() && !isRestrictedVariant())
    }

}
