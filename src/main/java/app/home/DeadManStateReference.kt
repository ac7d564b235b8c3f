/*
 * Runs when the dead man state is entered. It tracks the event, clears the fragment back stack,
 * opens the menu and marks the handler as triggered. Then it re-checks the login and reloads the
 * user, channels and plans through UserLoadMapper and LoadHomeMapper, using the view model's
 * scheduler. The subscription is kept in the view model's disposables.
 */
package app.home

import app.channels.ChannelScreenActions
import app.rx.applySchedulers
import com.milevo.tvapp.view.home.HomeActivityCoordinator
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import io.reactivex.rxjava3.kotlin.subscribeBy

/** Reference (bound method) to HomeActivityCoordinator.setDeadManState() */
class DeadManStateReference(private val receiver: HomeActivityCoordinator) : () -> Unit {
    override fun invoke() {
        receiver.tracker.trackEvent("Hombre_muerto", null)
        receiver.fragmentManager.popBackStack(null, 1)
        receiver.dispatch(Command.OpenMenu(true, 0, true))
        val viewModel = receiver.homeController
        // This is read before the reload starts, so the flag passed on completion is whether the
        // deadMan section is sponsored.
        val adTriggered = viewModel.adManager.isSponsored(ChannelScreenActions.SponsoredTarget.SponsoredSectionTarget("deadMan"))
        // Set before the chain runs, so isDeadmanEnabled returns true even if the reload later
        // fails.
        viewModel.deadManHandler.isTriggered.set(true)
        val login = viewModel.checkLoginUseCase.checkLogin(false, true)
        val user = viewModel.getUserOnceUseCase.getUser()
        // Re-checks the login, reloads user, channels and plans, then reports the dead man state.
        viewModel.addDisposable(
            login.andThen(user.flatMap(UserLoadMapper(viewModel)).flatMapCompletable(LoadHomeMapper(viewModel)))
                .applySchedulers(viewModel.scheduler)
                .subscribeBy(
                    onError = HandleErrorAction(viewModel),
                    onComplete = SetDeadManVisibleAction(viewModel, adTriggered)
                )
        )
    }
}
