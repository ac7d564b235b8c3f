/*
 * Shows the upper plan for the result's event in Default mode using the mini detail view's
 * context. If the binding or the view is null, nothing is shown.
 */
package app.search

import android.content.Context
import app.tv.rows.UpperPlanManager
import showdata.EventMiniDetails
import com.milevo.tvapp.view.search.SearchFragment

class UpperPlanClickAction(private val fragment: SearchFragment, private val item: EventMiniDetails) : () -> Unit{
    override fun invoke() {
        fragment.binding?.miniDetailView?.context?.let { context: Context ->
            fragment.upperPlanManager.showPlan(context, item.event, UpperPlanManager.Mode.Default)
        }
    }
}
