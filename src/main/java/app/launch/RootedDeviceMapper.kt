package app.launch

import com.milevo.tvapp.util.Utils

internal object RootedDeviceMapper : wh.e<Boolean, uh.a_2> {
    /**
     * A rooted device yields a RootedDeviceDetected error; otherwise bi.g_2.a.
     */
    override fun apply(isRooted: Boolean): uh.a_2 =
        if (isRooted) uh.a_2.k(Utils.RootedDeviceDetected(null)) else bi.g_2.a
}
