/*
 * Turns a conflict error from RemoteConfigurationViewModel into a yes/no confirmation whose yes
 * button runs the error's onAccept. Any other Throwable is ignored.
 */
package com.milevo.tvapp.view.settings.user

import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import app.account3.RemoteConfigFragment
import app.core.showConfirmation

class AcceptErrorDialogHandler(private val fragment: RemoteConfigFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is RemoteConfigurationViewModel.HandleUserAcceptException) {
            // Goes two parent levels up from the fragment; requireParentFragment throws if either
            // parent is missing.
            val parentFragmentManager = fragment.requireParentFragment().requireParentFragment().parentFragmentManager

            // A HandleUserAcceptException subtype other than these two throws through
            // kotlin.error.
            val res = when (error) {
                is RemoteConfigurationViewModel.KeyAlreadyBinded -> R.string.remote_config_key_already_assigned
                is RemoteConfigurationViewModel.ApplicationAlreadyAssigned -> R.string.remote_config_app_already_assigned
                else -> kotlin.error("Invalid error: $error")
            }

            val build: ConfirmationFragment = run {
                val builder = ConfirmationFragment.Builder()
                builder.setTitleResId(res)
                builder.addYesButton(error.onAccept)
                builder.addNotButton(null, true)
                builder.setShowArrows(true)
                builder.build()
            }

            // The dialog is shown in the main_fragment_dock container of the grandparent's parent
            // fragment manager.
            parentFragmentManager.showConfirmation(R.id.main_fragment_dock, build)
        }

    }

}
