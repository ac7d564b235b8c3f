/*
 * Shows a guided step that explains device pairing, with one next action that asks the welcome
 * view model to load the welcome step. onAttach pulls the dependencies from the host activity's
 * component before the guidance and actions are built. onViewCreated creates the view model,
 * connects its error and action-result events to handlers, and ties the progress bar to it. Clicks
 * and retries both go through that view model, so they depend on onViewCreated having run.
 */
package app.devicepairing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import app.actions.DefaultActionsStylist
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.guidance.IconGuidance
import app.guidance.IconGuidanceStylist
import app.image.ImageLoader
import app.image.ImageSource
import app.playback.preload.isSupportedOperator
import com.milevo.android.data.model.Service
import com.milevo.tvapp.R
import com.milevo.tvapp.view.devicepairing.DevicePairingWelcomeViewModel
import com.milevo.tvapp.view.devicepairing.PairingActionRouter
import contract.ConsentProvider
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * Fragment s vysvetlením párovania zariadenia.
 *
 * Pouziva DevicePairingWelcomeViewModel, ktory resolvuje suvisiace staty s device pairingom.
 */

class PairingGuidedStepFragment : GuidedStepSupportFragment() {

    /**
     * All but the view model are set in onAttach, and the view model is set in onViewCreated;
     * reading any of them before its setter runs throws.
     */
    lateinit var viewModelFactory: GlobalViewModelFactory
    lateinit var progressBarManager: ProgressBarManager
    lateinit var service: Service
    lateinit var imageLoader: ImageLoader
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var dataManager: ConsentProvider
    lateinit var pairingExplanationViewModel: DevicePairingWelcomeViewModel

    override fun onCreateActions(list: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val title = getString(R.string.nav_next)

        // "next" action with id 125 and default input settings
        val nextAction =
            GuidedAction.Builder(requireContext()).id(125L).title(title).build()

        list.add(nextAction)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // Reads service, so it relies on onAttach having set it; the service name fills the
        // placeholder in the description string.
        return IconGuidance(
            getString(R.string.pairing_title),
            getString(R.string.welcome_device_need_paring, service.name),
            androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_brand_logo_accent),
            if (requireContext().isSupportedOperator()) {
                ImageSource.DrawableIdSource(2131230994)
            } else {
                ImageSource.UrlSource("")
            }
        )
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist { return IconGuidanceStylist { imageLoader } }

    override fun onCreateActionsStylist(): androidx.leanback.widget.GuidedActionsStylist {
        return DefaultActionsStylist()
    }


    /**
     * Only the next action reacts; any other id, or a null action, is ignored.
     */
    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            125L -> {
                pairingExplanationViewModel.loadWelcome()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a BaseLocaleActivity, otherwise this cast throws ClassCastException.
        val serviceLocator =
            (context as BaseLocaleActivity).appComponent()

        viewModelFactory = serviceLocator.sessionProvider.get()
        progressBarManager = serviceLocator.leanbackProvider.get()
        service = serviceLocator.serviceProvider.get()
        imageLoader = serviceLocator.createNetworkHelper()
        analyticsManager = serviceLocator.themeProvider.get()
        serviceLocator.createPreferencesStore()
        dataManager = serviceLocator.sessionStoreProvider.get()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this step records the property again.
        analyticsManager.setUserProperty(PairingGuidedStepFragment::class.java.name, "Login 1")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same instance comes back when the view is recreated
        // while the fragment lives.
        pairingExplanationViewModel =
            ViewModelProvider(this, viewModelFactory)
                .get(DevicePairingWelcomeViewModel::class.java)

        // An error shows a screen whose retry calls loadWelcome again; results go to the action
        // router.
        pairingExplanationViewModel.errorEvent.observeEvent(this, PairingErrorHandler(this))
        pairingExplanationViewModel.actionResult.observeEvent(this, PairingActionRouter(this))

        // The progress bar is attached to the activity's root view before its visibility is bound
        // to the view model.
        RootViewHelper.attachRootView(progressBarManager, requireActivity())
        RootViewHelper.observeVisibility(
            progressBarManager,
            this,
            pairingExplanationViewModel)
    }
}
