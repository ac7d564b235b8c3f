/*
 * Styles dial rows for an edit screen. DialPresenter handles the shared binding and calls
 * bindViews for each row. Here, a focused row in edit mode gets the edit background and
 * accent-coloured text; every other row gets no background and white text.
 */
package app.dial2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader
import com.milevo.android.data.model.ChannelListItem
import com.milevo.tvapp.R

class ConfigDialPresenter(
    imageLoader: ImageLoader
) : DialPresenter(imageLoader) {
    /**
     * Read only inside bindViews, so a change shows on a row only once that row is bound again;
     * focus is likewise checked only at bind time.
     */
    @JvmField
    var editMode: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.dial_item_config
    }

    override fun bindViews(
        view: View,
        dialTV: TextView,
        channelNameTV: TextView,
        channelLogoIV: ImageView,
        item: ChannelListItem
    ) {
        view.background = if (editMode && view.isFocused) {
            ContextCompat.getDrawable(view.context, R.drawable.bg_channel_list_item_edit)
        } else {
            null
        }

        val textColorId = if (editMode && view.isFocused) R.color.accent
        else android.R.color.white

        val textColor = view.context.getColor(textColorId)
        dialTV.setTextColor(textColor)
        channelNameTV.setTextColor(textColor)
    }
}
