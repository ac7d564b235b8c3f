/*
 * Builds a movie poster card from card_view_movie, exposing its poster image, start-time text and
 * plan colour bar, and throwing a NullPointerException naming any missing view.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.milevo.tvapp.R

import views.ViewFinder

class MovieCard(context: Context) : FrameLayout(context) {
    val cardIV: ImageView
    val movieStartTimeTV: TextView
    val planColorBar: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.card_view_movie, this)

        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(viewId)
        )
        cardIV = ViewFinder.findChild(this, R.id.cardIV) as ImageView?
            ?: throw missingView(R.id.cardIV)
        movieStartTimeTV = ViewFinder.findChild(this, R.id.movieStartTimeTV) as TextView?
            ?: throw missingView(R.id.movieStartTimeTV)
        planColorBar = ViewFinder.findChild(this, R.id.planColorBarFL) as FrameLayout?
            ?: throw missingView(R.id.planColorBarFL)

        val width = context.resources.getDimensionPixelSize(R.dimen.poster_card_width)
        // The card is as tall as the poster plus the plan colour bar: a 300 px poster and an 8 px
        // bar give 308 px.
        val height = (context.resources.getDimensionPixelSize(R.dimen.poster_card_height)
                + context.resources.getDimensionPixelSize(R.dimen.poster_card_plan_color_bar_height))
        layoutParams = LayoutParams(width, height)
        // With clipping off, children may draw beyond the card's bounds and padding.
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
