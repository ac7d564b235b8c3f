/*
 * Posts AddedFreeChannelsSuccess with the completion message, formatted with the add-on title or
 * empty text, and with the logo. It falls back to the plan badge only when the logo is null, not
 * when it is empty.
 */
package app.addon

import com.milevo.tvapp.R

class SubscriptionSuccessAction(private val viewModel: UnsubscribedAddonDetailsViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.state.setValue(
            NavigationEvent.AddedFreeChannelsSuccess(
                viewModel.stringProvider.formatMessage(
                    R.string.subscription_completed_success,
                    viewModel.addonDetail?.title.orEmpty()
                ),
                viewModel.addonDetail?.logoColor ?: viewModel.addonDetail?.plan?.badge
            )
        )
    }
}
