package app.cards

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/**
 * The views of an app card (layout card_view_app): logo, name, editorial rating and whether the
 * app is installed.
 */
class CardViewAppBinding(
    val root: ConstraintLayout,
    val appLogoIV: AppCompatImageView,
    val titleTV: TextView,
    val ratingBar: RatingBar,
    val guideline: Guideline,
    val installedTV: TextView,
    val view: View
)
