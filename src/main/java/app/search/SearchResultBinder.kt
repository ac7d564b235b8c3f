/*
 * Shows a selected search result in the fragment's mini detail view, rebinding only when the built
 * EventInfo differs from the current item. If an item is already shown, binding and the upper plan
 * action run in SearchResultBindAction after the load animation; if none is shown, both run at
 * once. The reset action is registered on every call.
 */
package app.search

import app.channels2.EventInfo
import showdata.EventMiniDetails
import app.tv.rows.SearchResultBindAction
import app.util.animateLoadItem
import com.milevo.tvapp.view.search.SearchFragment

class SearchResultBinder(private val fragment: SearchFragment) : (EventMiniDetails) -> Unit {

    override fun invoke(eventResult: EventMiniDetails) {
        with(fragment) {

            // The catchup ads flag is carried over from eventInfo and is null when eventInfo is
            // null.
            val newItem = EventInfo.from(eventResult.event, eventResult.minimalSourceInfo)
                .withHasCatchupAds(eventResult.eventInfo?.hasCatchupAds)
            val miniDetailView = binding!!.miniDetailView

            val actions = eventResult.actionButtons
            val upperPlanAction = UpperPlanClickAction(this, eventResult)

            if (miniDetailView.currentItem != newItem) {
                if (miniDetailView.currentItem != null) {
                    miniDetailView.animateLoadItem(
                        false,
                        onEnd = SearchResultBindAction(miniDetailView, newItem, actions, upperPlanAction)
                    )
                } else {
                    miniDetailView.bind(newItem)
                    upperPlanAction()
                }
                // Set at once rather than when the animation ends, so a repeated call with the
                // same result does nothing while the animation runs.
                miniDetailView.currentItem = newItem
            }

            eventActionsManager.setNorvaRenAction(AdvancedSearchResetAction(this))
        }
    }
}
