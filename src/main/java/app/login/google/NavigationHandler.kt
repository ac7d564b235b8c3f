/*
 * Maps each sign-in event from the postal-code view model to a navigation step on its fragment.
 */
package app.login.google

import android.content.Intent
import navigation.replaceFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment

internal class NavigationHandler(fragment: PostalCodeSetFragment) : (SignInEvent) -> Unit {
    private val fragment: PostalCodeSetFragment = fragment
    override fun invoke(nav: SignInEvent) {
        // Back signs out and pops the fragment through navigateBack.
        if (nav == SignInEvent.BackNavigation) {
            fragment.navigateBack()
        } else if (nav is SignInEvent.DeviceLinkSuccess) {
            // On a linked device the main screen is opened, and the current activity is finished
            // after it so that back does not return to sign-in.
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    MainActivityTVup::class.java
                )
            )
            fragment.requireActivity().finish()
        } else if (nav is SignInEvent.Error) {
            // An error replaces the fragment container with a confirmation dialog whose accept
            // button signs out and goes back; the final true is passed to replaceFragment along
            // with the tag.
            replaceFragment(
                fragment.getParentFragmentManager(),
                R.id.activitySignInGoogleFragmentContainer,
                ConfirmationFragment.Builder()
                    .addAcceptButton(NavigateBackFunction(fragment))
                    .setTitle(fragment.stringProvider.getString2(R.string.error_lwa_generic))
                    .build(), "ConfirmationFragment", true
            )
         }
     }
}
