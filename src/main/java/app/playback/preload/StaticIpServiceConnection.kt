/*
 * Bridges a bound service to an Rx Completable. On connection it obtains the static-IP interface,
 * reads its MAC address into DeviceIdUtils.macAddress, and then completes the emitter, or passes
 * any error to it.
 */
package app.playback.preload

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import io.reactivex.rxjava3.core.CompletableEmitter
import pl.StaticIpService
import pl.StaticIpServiceProxy

class StaticIpServiceConnection(
    private val callback: CompletableEmitter,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            val networkAidl: StaticIpService? = if (service == null) {
                null
            } else {
                val localInterface: IInterface? =
                    service.queryLocalInterface("stb.staticip.outward.aidl.NetworkAidl")
                // A same-process binder returns the local object; otherwise calls go through a
                // proxy over the binder.
                if (localInterface is StaticIpService) localInterface else StaticIpServiceProxy(service)
            }
            // A null binder makes this throw, and the catch turns that into onError.
            val macAddress = networkAidl!!.getMacAddress()
            DeviceIdUtils.macAddress = macAddress
            callback.onComplete()
        } catch (e: Throwable) {
            callback.onError(e)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // noop
    }

}
