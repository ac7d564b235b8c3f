package app.launch

import com.milevo.tvapp.util.Utils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

internal object RootedDeviceMapper : Function<Boolean, Completable> {
    /**
     * A rooted device yields a RootedDeviceDetected error; otherwise Completable.complete().
     */
    override fun apply(isRooted: Boolean): Completable =
        if (isRooted) Completable.error(Utils.RootedDeviceDetected(null)) else Completable.complete()
}
