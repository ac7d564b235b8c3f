package app.carrier

import io.reactivex.rxjava3.core.Completable

import app.image.ImageLoader
import app.repository.BackgroundTask
import app.repository.CarrierRepository
import com.milevo.android.data.model.Carrier

class CarrierImageSource constructor(val imageLoader: ImageLoader) :
    CarrierRepository {
    /**
     * Each call builds a new BackgroundTask that holds this source itself.
     */
    override fun getCarrierSettings(carrier: Carrier): Completable = Completable.fromCallable(BackgroundTask(carrier, this, 1))
}
