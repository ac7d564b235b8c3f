/*
 * Opens the upgrade plan screen for a mini detail's event in the default mode, unless parental
 * filtering blocks it.
 */
package app.browse

import showdata.EventMiniDetails
import app.tv.rows.UpperPlanManager

class PlanAccessCheck(private val owner: RowsWithHeaderFragment, private val item: EventMiniDetails) : () -> Unit {
    override fun invoke() {
        // Returns with nothing shown when there is no mini detail view or it has no context.
        val view = owner.eventMiniDetailView ?: return
        val context = view.context ?: return
        val fragment = owner
        val details = item
        var allowed = true
        val id = details.event.urlId
        val source = details.minimalSourceInfo
        // With adult filtering on, a parental-controlled source needs its channel to be known
        if (source != null && source.parentalControl == true) {
            // A missing parental setting counts as no filtering, so the event stays allowed.
            val filterAdult = fragment.userProvider.getUser().parental?.filterAdultChannels == true
            if (!filterAdult) {
                allowed = true
            } else {
                val manager = fragment.channelManager
                // Blocked when the event has no urlId or the channel manager finds no channel for
                // it; a null parentalControl is treated as off.
                allowed = id != null && manager.getChannel(id) != null
            }
        }
        if (allowed) {
            val upgrade = fragment.upperPlanManager
            upgrade.showPlan(context, details.event, UpperPlanManager.Mode.Default)
        }
    }
}
