/*
 * Reacts to pairing actions for CheckDevicePairingFragment. Empty opens LanguageSelectionActivity
 * with pairing shown and finishes the current activity, Restart adds a new PairingStartFragment on
 * the fragment's parent manager, and any other action is ignored.
 */
package com.milevo.tvapp.view.devicepairing

import androidx.leanback.app.GuidedStepSupportFragment
import pairing.PairingStartFragment

class ViewStateObserver(
    private val fragment: CheckDevicePairingFragment
) : Function1<PairingAction, Unit> {
    override fun invoke(it: PairingAction) {
        when (it) {
            is PairingAction.Empty -> {
                LanguageSelectionActivity.start(fragment.requireContext(), true)
                fragment.requireActivity().finish()
            }

            is PairingAction.Restart -> {
                GuidedStepSupportFragment.add(
                    fragment.parentFragmentManager,
                    PairingStartFragment()
                )
            }

            else -> {}
        }
    }


}
