/*
 * Loads a logo into the fragment's carrierLogoIV, resized to the carrier_logo width and height
 * dimensions. When the context passes isSupportedOperator, the bundled air_tv_logo drawable is
 * used; otherwise the carrier's whiteLogo URL is used.
 */
package app.playback.ui

import app.image.ImageRequest
import app.image.ImageRequest.Size2.Resize
import app.image.ImageSource.DrawableIdSource
import app.image.ImageSource.UrlSource
import app.playback.preload.isSupportedOperator
import com.milevo.android.data.model.Carrier
import com.milevo.tvapp.R

class CarrierLogoLoader(private val fragment: PilotoFragment) : (Carrier) -> Unit {
    override fun invoke(p1: Carrier) {
        with(fragment) {
            // The Carrier argument is only read on the URL branch.
            binding.carrierLogoIV.let { logoView ->
                imageLoader.load(ImageRequest(if (requireContext().isSupportedOperator()) DrawableIdSource(R.drawable.air_tv_logo) else UrlSource(p1.whiteLogo.orEmpty()), transformations = setOf(Resize(resources.getDimensionPixelSize(R.dimen.carrier_logo_width), resources.getDimensionPixelSize(R.dimen.carrier_logo_height)))), logoView)
            }
        }
    }
}
