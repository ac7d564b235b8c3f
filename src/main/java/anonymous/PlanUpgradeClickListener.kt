package anonymous

import android.view.View

/**
 * The plan upgrade screen's buttons: [button] 0 (cancel) goes back; 1 (claim) shows the offer's
 * screen through the fragment's presenter in the fragment's container.
 */
class PlanUpgradeClickListener(
    private val fragment: PlanUpgradeFragment,
    private val button: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (button) {
            0 -> fragment.parentFragmentManager.popBackStack()
            else -> fragment.presenter.onShow(
                fragment.requireContext(), fragment.parentFragmentManager, fragment.containerId
            )
        }
    }
}
