package app.carrier

import app.image.ImageLoader
import app.repository.BackgroundTask
import app.repository.CarrierRepository
import com.milevo.android.data.model.Carrier

class CarrierImageSource constructor(private val imageLoader: ImageLoader) :
    CarrierRepository {
    /**
     * Each call builds a new BackgroundTask that holds this source itself.
     */
    override fun getCarrierSettings(carrier: Carrier): uh.a_2 = uh.a_2.m(BackgroundTask(carrier, this, 1))
}
