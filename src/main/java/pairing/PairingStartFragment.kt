/*
 * Gets its DevicePairingWelcomeViewModel from the host activity's AppComponent when it is
 * attached. In onViewCreated it sends the view model's action results to PairingActionRouter and
 * its errors to ErrorDisplay, hooks the leanback progress bar to the view model, and then asks for
 * the welcome. While it waits, the guidance shows a fixed title, description and logo.
 */
package pairing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.di.AppComponent
import app.error.ErrorDisplay
import com.milevo.tvapp.R
import com.milevo.tvapp.view.devicepairing.DevicePairingWelcomeViewModel
import com.milevo.tvapp.view.devicepairing.PairingActionRouter
import viewmodel.observeEvent

/**
 * The start of pairing when no welcome is at hand yet (and again once a device got linked): asks
 * the backend at once, so a linked device goes on to the splash and any other to the welcome
 * with its activation code.
 */
class PairingStartFragment : GuidedStepSupportFragment() {

    /**
     * Set in onAttach, so reading it before the fragment is attached throws.
     */
    lateinit var viewModel: DevicePairingWelcomeViewModel

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(R.string.pairing_start_title),
            getString(R.string.pairing_start_description),
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_brand_logo_accent)
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseLocaleActivity whose component is an AppComponent; otherwise this
        // cast throws ClassCastException.
        val component = (context as BaseLocaleActivity).component as AppComponent
        // The view model is scoped to this fragment and made by the session factory, so a
        // recreated fragment gets the same view model back.
        viewModel = ViewModelProvider(this, component.sessionProvider.get())[DevicePairingWelcomeViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.actionResult.observeEvent(this, PairingActionRouter(this))
        // The retry calls loadWelcome again, which sends the same request as the first load.
        viewModel.errorEvent.observeEvent(this) { error ->
            ErrorDisplay.show(context = requireActivity(), error = error, actionRouter = viewModel::loadWelcome)
        }
        val component = (requireActivity() as BaseLocaleActivity).component as AppComponent
        val progressBarManager = component.leanbackProvider.get()
        RootViewHelper.attachRootView(progressBarManager, requireActivity())
        RootViewHelper.observeVisibility(progressBarManager, this, viewModel)
        // Runs only on a fresh start, so recreating the fragment does not send a second request to
        // the retained view model.
        if (savedInstanceState == null) viewModel.loadWelcome()
    }
}
