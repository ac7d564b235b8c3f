/*
 * Fills the event actions layout without event-specific content: it clears the logo image and the
 * availability text. It also makes every view in the given set visible, whatever the event or
 * mode.
 */
package app.tv.rows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.entitlement.PlaybackPermissions
import app.image.ImageLoader
import com.milevo.android.data.model.Event
import contract.StringResolver

class PlaceholderPresenter(
        stringProvider: StringResolver,
        userCapabilitiesController: PlaybackPermissions,
        imageLoader: ImageLoader
) : EventActionsBase(
        userCapabilitiesController, stringProvider, imageLoader
) {

    override fun loadLogo(event: Event, view: AppCompatImageView, action: UpperPlanManager.Mode) {
        view.setImageDrawable(null)
    }

    /**
     * The event and mode are ignored, so no view in the set is ever hidden here.
     */
    override fun setViewsVisibility(event: Event, views: Set<View>, action: UpperPlanManager.Mode) {
        views.forEach {
            it.visibility = View.VISIBLE
        }
    }

    override fun showAvailability(event: Event, view: AppCompatTextView, action: UpperPlanManager.Mode) {

        view.text = null
    }
}
