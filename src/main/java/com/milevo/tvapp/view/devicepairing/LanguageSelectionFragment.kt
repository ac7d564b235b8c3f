/*
 * Shows a guided step with one action per entry of the supported_languages array, with each action
 * id being that entry's index. A click hands the code to the view model, which either tries
 * auto-provisioning or reports the device as unlinked. The provisioned event then starts
 * MainActivityTVup in a cleared task or starts language selection again in pairing mode. Errors go
 * to AutoProvisionErrorHandler, and retry runs autoProvision again. The view model is assigned in
 * onAttach, so it exists before onViewCreated observes it.
 */
package com.milevo.tvapp.view.devicepairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.base.RootViewHelper
import app.devicepairing.AutoProvisionErrorHandler
import app.di.AppComponent
import app.language.formatLanguageName
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import viewmodel.observeEvent

/**
 * First-run language selection: one action per language the app is translated to. The choice is
 * stored, then a device the carrier has already linked goes on to the splash and any other to
 * pairing (at once when this step was opened for pairing).
 */
class LanguageSelectionFragment : GuidedStepSupportFragment() {

    lateinit var viewModel: LanguageSelectionViewModel

    /**
     * Missing arguments or a missing key read as false, so a fragment made without newInstance
     * asks for auto-provisioning on a click.
     */
    private val pairing: Boolean get() = arguments?.getBoolean(PAIRING_KEY) ?: false

    /**
     * Read from resources on each access. Action ids are indices into this array, so its order
     * must match between onCreateActions and onGuidedActionClicked.
     */
    private val languages: Array<String> get() = resources.getStringArray(R.array.supported_languages)

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(R.string.language_selection_title),
            getString(R.string.language_selection_description),
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_brand_logo_accent)
        )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The index becomes the action id. With three codes, the second gets id 1 and its title
        // from formatLanguageName applied to that code.
        languages.forEachIndexed { index, code ->
            actions.add(
                GuidedAction.Builder(requireContext())
                    .id(index.toLong())
                    .title(code.formatLanguageName())
                    .build()
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw if the host is not a BaseLocaleActivity whose component is an
        // AppComponent.
        val component = (context as BaseLocaleActivity).component as AppComponent
        // Scoping the provider to this fragment returns the same view model instance for as long
        // as the fragment's ViewModelStore lives.
        viewModel = ViewModelProvider(this, component.sessionProvider.get())[LanguageSelectionViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.errorEvent.observeEvent(this, AutoProvisionErrorHandler(this))
        viewModel.provisioned.observeEvent(this) { linked ->
            val activity = requireActivity()
            if (linked) {
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, and the finish
                // below closes this activity as well.
                activity.startActivity(
                    Intent(activity, MainActivityTVup::class.java)
                        .putExtra("force_restart", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            } else {
                // Started again so that the pairing screens are shown in the chosen language.
                LanguageSelectionActivity.start(activity, true)
            }
        }
        RootViewHelper.observeVisibility(progressBarManagerOf(), this, viewModel)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // getOrNull ignores an id outside the array instead of throwing.
        val code = languages.getOrNull(action.id.toInt()) ?: return
        // In pairing mode provision is false, so the view model skips registration and reports the
        // device as unlinked at once.
        viewModel.selectLanguage(code, provision = !pairing)
    }

    /** Tries auto-provisioning again after an error. */
    fun retry() = viewModel.autoProvision()

    /**
     * Attaches the activity's root view to the leanback manager every time it is called, before
     * the manager is handed to observeVisibility.
     */
    private fun progressBarManagerOf() = ((requireActivity() as BaseLocaleActivity).component as AppComponent)
        .leanbackProvider.get().also { RootViewHelper.attachRootView(it, requireActivity()) }

    companion object {
        private const val PAIRING_KEY = "pairing"

        /**
         * The pairing flag travels in arguments, so it survives the fragment being recreated.
         */
        fun newInstance(pairing: Boolean) = LanguageSelectionFragment().apply {
            arguments = Bundle().apply { putBoolean(PAIRING_KEY, pairing) }
        }
    }
}
