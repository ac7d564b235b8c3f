/*
 * Entry screen that roots either PairingGuidedStepFragment or LanguageSelectionFragment, chosen by
 * the SHOW_DEVICE_PAIRING extra. onCreate gets the ChannelPlayerView and ConsentProvider from
 * AppComponent, attaches the activity and hides the controls when consent should be shown. Both
 * DevicePairingActivity and ViewStateObserver open this screen with pairing requested.
 */
package com.milevo.tvapp.view.devicepairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import app.channels.ChannelPlayerView
import app.base.BaseLocaleActivity
import contract.ConsentProvider
import app.di.AppComponent
import app.devicepairing.PairingGuidedStepFragment

class LanguageSelectionActivity : BaseLocaleActivity() {

    private lateinit var cmpManager: ChannelPlayerView
    private lateinit var anonymousAvailabilityHelper: ConsentProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val applicationComponent = component as AppComponent
        cmpManager = applicationComponent.licenseProvider.get()
        anonymousAvailabilityHelper = applicationComponent.sessionStoreProvider.get()
        cmpManager.attachActivity(this)

        // Controls stay at their default visibility unless consent should be shown.
        if (anonymousAvailabilityHelper.shouldShowConsent) {
            cmpManager.setControlsVisible(false)
        }

        // The root fragment is added only on first creation; recreated activities keep the
        // restored one.
        if (savedInstanceState == null) {
            // A missing extra counts as false and shows language selection.
            GuidedStepSupportFragment.addAsRoot(
                this, if (intent.extras?.getBoolean(
                        SHOW_DEVICE_PAIRING) == true
                ) PairingGuidedStepFragment()
                else LanguageSelectionFragment.newInstance(false), android.R.id.content
            )
        }
    }

    companion object {
        /**
         * DevicePairingActivity writes the same literal when it returns here on back.
         */
        private const val SHOW_DEVICE_PAIRING = "show_device_paring"

        /**
         * CLEAR_TASK with NEW_TASK replaces the current task, so back from here does not return to
         * the screen that called it.
         */
        fun start(context: Context, showDevicePairing: Boolean) {
            val intent = Intent(context, LanguageSelectionActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(SHOW_DEVICE_PAIRING, showDevicePairing)
            intent.putExtra("from_main_activity", true)
            intent.putExtra("from_main_activity", true)
            context.startActivity(intent)
        }
    }
}
