/*
 * Base Leanback presenter for channel dial rows. It inflates the layout the subclass names. On
 * bind it finds the dial, name and logo views, lets the subclass style them through bindViews,
 * then fills in the dial number and title. It also requests the logo at a square size and dims the
 * whole row when the channel is hidden.
 */
package app.dial2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R

abstract class DialPresenter(
    val imageLoader: ImageLoader
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return Presenter.ViewHolder(layoutInflater.inflate(getLayoutResId(), parent, false))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        val view = viewHolder.view
        // requireViewById throws when an id is absent, so every subclass layout must contain all
        // three views.
        val dialTV: TextView = view.requireViewById(R.id.dialTV)
        val channelNameTV: TextView = view.requireViewById(R.id.channelNameTV)
        val channelLogoIV: ImageView = view.requireViewById(R.id.channelLogoIV)

        // An item that is not a ChannelListItem leaves the row exactly as its previous bind left
        // it.
        val channelItem = item as? ChannelListItem ?: return
        // The hook runs before the text and logo below are set, so it cannot rely on their new
        // values.
        bindViews(view, dialTV, channelNameTV, channelLogoIV, channelItem)

        dialTV.text = channelItem.dial.toString()
        channelNameTV.text = channelItem.channel.title

        val logoSize = view.context.resources.getDimensionPixelSize(R.dimen.dial_channel_list_width)
        // A missing logo URL is still requested, with an empty string as the URL.
        val logoUrl = channelItem.channel.logoUrl ?: ""
        val transformations = LinkedHashSet<ImageRequest.Size2>()
        val source = ImageSource.UrlSource(logoUrl)
        // A non-positive dimension adds no Resize, so the request then carries an empty
        // transformation set.
        if (logoSize > 0) {
            transformations.add(
                ImageRequest.Size2.Resize(
                    logoSize,
                    logoSize
                )
            )
        }
        imageLoader.load(
            ImageRequest(source, null, null, null, null, transformations.toSet()),
            channelLogoIV
        )

        // Hidden channels dim the row's own alpha; the child alphas are left to bindViews.
        if (channelItem.hidden) {
            view.alpha = 0.5f
        } else {
            view.alpha = 1f
        }
    }

    /**
     * Nothing is cleared here; the next bind overwrites text, alpha and the logo request, and a
     * recycled view keeps its focus listener.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }

    abstract fun getLayoutResId(): Int

    abstract fun bindViews(
        view: View,
        dialTV: TextView,
        channelNameTV: TextView,
        channelLogoIV: ImageView,
        item: ChannelListItem
    )
}
