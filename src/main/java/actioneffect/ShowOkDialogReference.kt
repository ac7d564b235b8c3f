/*
 * When invoked, builds a ConfirmationFragment titled with the plan-feature-request success string
 * and one OK button bound to the no-op EmptyActionA, then shows it in the handler's container.
 */
package actioneffect

import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import app.core.replaceFragment

class ShowOkDialogReference(
    private val receiver: TvActionEffectHandler
) : () -> Unit {
    override fun invoke() {
        ConfirmationFragment.Builder().run {
            setTitleResId(R.string.plan_feature_request_success)
            addActionButton(R.string.ok, EmptyActionA, true)
            build()
        }.let {
            // Replaces the container's fragment under the tag ConfirmationFragment and records the
            // change on the back stack.
            receiver.fragmentManager.replaceFragment(
                receiver.containerId,
                it,
                "ConfirmationFragment",
                addToBackStack = true
            )
        }
    }
}
