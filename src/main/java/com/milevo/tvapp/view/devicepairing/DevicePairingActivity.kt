/*
 * Hosts the device-pairing flow. It starts CheckDevicePairingFragment when the launch intent
 * carries a DevicePairingWelcome and PairingStartFragment when it does not. Back on the root step
 * normally returns to LanguageSelectionActivity with pairing shown; launches through start() set
 * skipWelcome and get the default back behaviour instead.
 */
package com.milevo.tvapp.view.devicepairing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import app.channels.ChannelPlayerView
import com.milevo.android.data.model.DevicePairingWelcome
import app.base.BaseLocaleActivity
import app.di.AppComponent
import pairing.PairingStartFragment

class DevicePairingActivity : BaseLocaleActivity() {

    private lateinit var cmpManager: ChannelPlayerView
    /**
     * True only when the intent carries SKIP_WELCOME, which start() always sets.
     */
    private var skipWelcome = false

    override fun onBackPressed() {
        // A count of at most one means only the root step remains, so back leaves the flow and the
        // task is cleared.
        if (supportFragmentManager.backStackEntryCount <= 1 && !skipWelcome) {
            val intent = Intent(
                this, LanguageSelectionActivity::class.java
            )
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // The key matches SHOW_DEVICE_PAIRING in LanguageSelectionActivity, so that screen
            // opens on PairingGuidedStepFragment.
            intent.putExtra("show_device_paring", true)
            intent.putExtra("from_main_activity", true)
            intent.putExtra("from_main_activity", true)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cmpManager = (component as AppComponent).licenseProvider.get()
        cmpManager.attachActivity(this)
        // A missing extra, or one of another type, becomes null and leads to PairingStartFragment.
        val welcome = intent.extras?.getSerializable(DEVICE_PAIRING_WELCOME).run {
            return@run if (this !is DevicePairingWelcome) null else this
        }
        skipWelcome = intent.extras?.getBoolean(SKIP_WELCOME) ?: false
        // The root is added only on first creation; after recreation the fragment manager restores
        // the existing step.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(
                this, if (welcome == null) PairingStartFragment() else CheckDevicePairingFragment(
                ).apply {
                    arguments = Bundle().apply {
                        putSerializable(CheckDevicePairingFragment.WELCOME_KEY, welcome)
                    }
                }, android.R.id.content
            )
        }
    }

    companion object {
        private const val DEVICE_PAIRING_WELCOME = "device_pairing_welcome"
        private const val SKIP_WELCOME = "skip_welcome"

        /**
         * NEW_TASK lets callers start this from a non-activity context; SKIP_WELCOME turns off the
         * back redirect.
         */
        fun start(context: Context, devicePairingWelcome: DevicePairingWelcome) {
            val intent = Intent(context, DevicePairingActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(DEVICE_PAIRING_WELCOME, devicePairingWelcome)
            intent.putExtra(SKIP_WELCOME, true)
            context.startActivity(intent)
        }
    }
}
