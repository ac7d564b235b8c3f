/*
 * Builds a focusable leanback card for the configuration screen from card_view_config_app, keeping
 * its logo and assigned-key views in an ImageTextBinding.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import app.image.ImageLoader

import bindings.ImageTextBinding

import com.milevo.tvapp.R

import views.ViewFinder

/**
 * Represents an Config app card view.
 *
 */
class ConfigAppCard constructor(val imageLoader: ImageLoader, context: Context) :
    BaseCardView(context) {

    val binding: ImageTextBinding

    init {
        // Inflated without a parent, so the layout is not added to this card here; only binding
        // holds it, and its root must be a LinearLayout for the cast.
        val view = LayoutInflater.from(context).inflate(R.layout.card_view_config_app, null, false)
        fun missingView(viewId: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
        val appLogo = ViewFinder.findChild(view, R.id.appLogoIV) as ImageView?
            ?: throw missingView(R.id.appLogoIV)
        val assignedKey = ViewFinder.findChild(view, R.id.assignedKeyTV) as TextView?
            ?: throw missingView(R.id.assignedKeyTV)
        binding = ImageTextBinding(view as LinearLayout, appLogo, assignedKey)
        // The default BaseCardView background is removed, and focusability in both modes lets key
        // navigation select the card.
        setBackground(null)
        setFocusable(true)
        setFocusableInTouchMode(true)
    }
}
