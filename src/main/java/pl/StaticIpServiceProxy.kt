/*
 * Sends getMacAddress to the remote service as a binder transaction: it writes the interface
 * token, uses the first transaction code, then reads the reply.
 */
package pl

import android.os.IBinder
import android.os.Parcel

/**
 * Calls the static-IP agent service in another process through its binder.
 */
class StaticIpServiceProxy(private val remote: IBinder) : StaticIpService {

    override fun asBinder(): IBinder = remote

    override fun getMacAddress(): String {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            // Rethrows any exception the service wrote into the reply; a null MAC string throws
            // IllegalStateException.
            reply.readException()
            checkNotNull(reply.readString())
        } finally {
            // Both parcels are recycled even when transact or a read throws.
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        const val DESCRIPTOR = "stb.staticip.outward.aidl.NetworkAidl"
    }
}
