/*
 * Builds a channel card from card_channel_view, exposing its image and throwing if cardIV is
 * missing, with a fixed channel-card background; id is a free slot filled by setEventId.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.milevo.tvapp.R

import views.ViewFinder

/**
 * A null context fails at once through the !! assertion.
 */
class ChannelCard(context: Context?) : FrameLayout(
    context!!
) {
    var id: String? = null
    val imageCard: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.card_channel_view, this)
        imageCard = ViewFinder.findChild(this, R.id.cardIV) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.cardIV)
            )
        setBackgroundResource(R.drawable.bg_channel_card_view)
    }

    fun setEventId(id: String) {
        this.id = id
    }
}
