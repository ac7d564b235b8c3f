/*
 * Renders app entries as cards in TV browse rows. Each view holder wraps a new AppCard, and
 * binding fills it from an AppCard.AppItem: the logo is loaded through the shared ImageLoader,
 * then the title, rating and install status are set.
 */
package app.tv.card

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.cards.AppCard
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.tvapp.R

class AppCardPresenter(
    private val imageLoader: ImageLoader
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(AppCard(parent.context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Binding accepts only AppCard.AppItem, and any other item makes this cast throw.
        val app = item as AppCard.AppItem
        val appCard = (viewHolder.view as AppCard).apply {
            // Focus flags are set again on every bind, so any card the row reuses can take D-pad
            // focus.
            isFocusable = true
            isFocusableInTouchMode = true
        }
        val url = app.description
        // Both sizes come from dimension resources. A 0 from either one drops the resize below, so
        // the request then carries no transformation.
        val width = appCard.resources.getDimensionPixelSize(R.dimen.tvup_card_width_large)
        val height = appCard.resources.getDimensionPixelSize(R.dimen.tvup_card_heigth_large)
        imageLoader.load(
            ImageRequest(
                source = ImageSource.UrlSource(url),
                errorId = null,
                // The size hint is only applied when both dimensions are known.
                transformations = if (width > 0 && height > 0) {
                    setOf(
                        ImageRequest.Size2.Resize(
                            width = width,
                            height = height,
                        )
                    )
                } else {
                    emptySet()
                }
            ),
            appCard.binding.appLogoIV
        )
        appCard.binding.titleTV.text = app.title
        appCard.binding.ratingBar.rating = app.rating
        // The label is one of two string resources, chosen by isInstalled.
        appCard.binding.installedTV.text =
            appCard.context.getString(if (app.isInstalled) R.string.app_installed else R.string.app_not_installed)
    }

    /**
     * Unbind leaves the logo and texts in place, and the next bind overwrites all of them.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
}
