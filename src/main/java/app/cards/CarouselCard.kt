/*
 * Builds a carousel card by inflating card_view_carousel into this FrameLayout and exposing its
 * image as imageCard, throwing a NullPointerException naming cardIV if it is missing. The card's
 * size is fixed to the carousel width and height dimensions.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.milevo.tvapp.R

import views.ViewFinder

/**
 * Tarjetas del carrusel
 */
class CarouselCard constructor(context: Context) : FrameLayout(context) {

    val imageCard: ImageView
    init {
        LayoutInflater.from(context).inflate(R.layout.card_view_carousel, this)
        imageCard = ViewFinder.findChild(this, R.id.cardIV) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.cardIV)
            )

        val w = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_width)
        val h = context.resources.getDimensionPixelSize(R.dimen.tvup_carousel_card_height)
        layoutParams = LayoutParams(w, h)
    }

}
