package pl

import android.os.IInterface

/**
 * The static-IP agent service of the set-top box ("stb.staticip.outward.aidl.NetworkAidl"), bound
 * by the app to read the box's MAC address.
 */
interface StaticIpService : IInterface {
    fun getMacAddress(): String
}
