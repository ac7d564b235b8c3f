package app.carrier

import io.reactivex.rxjava3.core.Completable

import app.image.ImageLoader
import app.image.ImageRequest
import app.repository.CarrierRepository
import com.milevo.android.data.model.Carrier

class CarrierImageSource constructor(val imageLoader: ImageLoader) :
    CarrierRepository {
    /**
     * Loads the carrier's two background images ahead (a blocking load, so the caller's thread
     * waits); a carrier without backgrounds completes at once.
     */
    override fun getCarrierSettings(carrier: Carrier): Completable = Completable.fromAction {
        carrier.backgrounds?.let {
            imageLoader.loadCatching(ImageRequest.fromUrl(it.mainBackgroundImageUrl))
            imageLoader.loadCatching(ImageRequest.fromUrl(it.cardBackgroundImageUrl))
        }
    }
}
