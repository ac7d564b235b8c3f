/*
 * A callable that binds a search result into a SearchResultMiniDetailView. It clears the
 * upgrade-plan text and badge, binds the event, shows the action buttons and runs onComplete.
 * Last, it animates the view visible.
 */
package app.tv.rows

import android.view.View
import app.addon.ViewUtils
import app.channels2.EventInfo
import app.recording.actions.RecordingActionProvider.EventAction
import com.milevo.tvapp.view.leanback.SearchResultMiniDetailView

class SearchResultBindAction(private val view: SearchResultMiniDetailView, private val  eventItem: EventInfo, private val actions:List<EventAction>, private val onComplete: (()->Unit)?
) :()->Unit
    {
    override fun invoke() {
       view.apply {
           getUpgradePlanTV().text = ""
           getUpgradePlanBadgeIV().setImageDrawable(null)
           bind(eventItem)
           this.buttonsPresenter.showOptions(actions)
           // onComplete runs before the fade-in starts, not after it ends.
           onComplete?.invoke()
           val visible = true
           ViewUtils.animateVisibility(this, visible, {
               if (visible) visibility = View.VISIBLE
           }, {
               if (!visible) {
                   visibility = View.GONE
                   this.clear()
               }
           })

       }
    }
}
