/*
 * Reacts to a confirmed parental-control PIN by removing the PIN fragment, if present, and then
 * asking the interactor to show the sensitive event by its id.
 */
package actioneffect

import androidx.fragment.app.FragmentManager
import com.milevo.android.data.model.Event
import app.norvaren.ConfirmPinViewModel
import app.core.removeFragment

class PinConfirmationListener(
    private val presenter: TvActionEffectHandler,
    private val event: Event
) : ConfirmPinViewModel.OnPinConfirmedListener {

    override fun onConfirmed() {
        val fragmentManager: FragmentManager = presenter.fragmentManager
        // A failed tag lookup yields null, so removal is skipped and the event is still shown.
        fragmentManager.findFragmentByTag("confirm_parental_control_pin")?.let {
            fragmentManager.removeFragment(it)
        }
        presenter.interactor.showSensitiveEvent(event.id)
    }
}
