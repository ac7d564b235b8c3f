/*
 * Shows apps as ConfigAppCard tiles labelled with a colour key. Binding loads the App logo and
 * writes into the title the label of the key configured for that app's package. keyConfigurations
 * is read at bind time, so cards bound before it changes keep their old label until they are
 * rebound.
 */
package app.tv.card

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.cards.ConfigAppCard
import app.core.KeyCodes
import app.image.ImageLoader
import app.image.ImageRequest
import app.image.ImageSource
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.android.data.model.App

class AppPresenter(
    private val context: Context,
    private val imageLoader: ImageLoader
) : Presenter() {

    /**
     * Searched by package name on each bind, and only the first match counts.
     */
    var keyConfigurations: List<AppKeyConfigurationEntity> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        return Presenter.ViewHolder(ConfigAppCard(imageLoader, context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Items that are not an App, or views that are not a ConfigAppCard, are skipped without
        // error.
        val app = (item as? App) ?: return
        val appCard = (viewHolder?.view as? ConfigAppCard) ?: return

        appCard.imageLoader.load(
            ImageRequest(ImageSource.UrlSource(app.logo)),
            appCard.binding.appLogoIV
        )
        // Cleared first, so a reused card shows no earlier app's label when there is no match or
        // no colour label.
        appCard.binding.titleTV.text = ""
        keyConfigurations.find { it.packageName == app.packageName }?.let {
            KeyCodes.colorLabels[it.keyCode]?.let { label -> appCard.binding.titleTV.text = label }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
}
