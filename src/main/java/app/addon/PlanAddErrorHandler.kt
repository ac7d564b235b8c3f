/*
 * Turns any failure into an ErrorNavigation state carrying the generic add-plan error text; the
 * throwable itself is not read.
 */
package app.addon

import com.milevo.tvapp.R

class PlanAddErrorHandler(private val viewModel: UnsubscribedAddonDetailsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.state.setValue(
            NavigationEvent.ErrorNavigation(
                viewModel.stringProvider.getString(R.string.error_user_add_plan_message)
            )
        )
    }
}
