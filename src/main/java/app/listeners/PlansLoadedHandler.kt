/*
 * Handles the loaded plan list. An empty list shows a long toast, pops the back stack and finishes
 * the activity. Otherwise the pager gets a PlanHierarchy adapter and a page listener.
 */
package app.listeners

import androidx.viewpager.widget.ViewPager
import app.plans.PlanViewData
import com.milevo.app.iap.UpgradeSubscriptionFragment

class PlansLoadedHandler(val fragment: UpgradeSubscriptionFragment) : (List<PlanViewData>) -> Unit {
    override fun invoke(plans: List<PlanViewData>) {
        val f = fragment
        if (plans.isEmpty()) {
            android.widget.Toast.makeText(f.requireContext(), f.getString(com.milevo.tvapp.R.string.no_plans_available), android.widget.Toast.LENGTH_LONG).show()
            f.parentFragmentManager.popBackStack()
            f.activity?.finish()
        } else {
            // When the binding is null, the plans are not shown and nothing else is set up.
            val b = f.binding ?: return
            // A single incremental plan (a pack) names itself in the subtitle.
            if (plans.singleOrNull()?.isIncrementalPlan == true) {
                b.subtitleText.text = f.getString(com.milevo.tvapp.R.string.subscription_to_pack, plans.single().planName)
            }
            val context = b.rootLayout.context
            val pager = b.secondaryView as ViewPager
            
            pager.clipChildren = true
            pager.clipToOutline = true
            
            // PlanHierarchy is an inner class of the fragment, so it is built from the fragment
            // instance.
            val adapter = f.PlanHierarchy(context, plans)
            pager.adapter = adapter
            
            // Added rather than set, so listeners from earlier calls stay registered.
            pager.addOnPageChangeListener(PlanPageChangeListener(f, b))
        }
    }
}
