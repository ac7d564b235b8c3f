package com.milevo.tvapp.view.devicepairing

import android.content.Intent
import androidx.fragment.app.Fragment
import com.milevo.tvapp.view.activity.MainActivityTVup

/**
 * Where the first pairing step leads: a linked device starts over at the splash, which now finds
 * the paired user; otherwise the welcome with the activation code opens (DevicePairingActivity).
 */
class PairingActionRouter(private val fragment: Fragment) : (DevicePairingWelcomeViewModel.Result) -> Unit {
    override fun invoke(result: DevicePairingWelcomeViewModel.Result) {
        val activity = fragment.requireActivity()
        when (result) {
            is DevicePairingWelcomeViewModel.Result.Paired -> {
                activity.startActivity(
                    Intent(activity, MainActivityTVup::class.java)
                        .putExtra("force_restart", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
            is DevicePairingWelcomeViewModel.Result.Welcome -> {
                DevicePairingActivity.start(activity, result.welcome)
                // A pairing screen that asked for the welcome itself is replaced by the new one.
                if (activity is DevicePairingActivity) activity.finish()
            }
        }
    }
}
