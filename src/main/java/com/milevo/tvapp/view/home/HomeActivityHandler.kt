/*
 * Turns app bus events into reactions on the home screen. Most events become a
 * HomeActivityCoordinator command dispatched on the activity's coordinator. Confirmation events
 * add their fragment directly through the fragment manager. App-launch events look up the pressed
 * key's app configuration through the home view model, then either launch the app or show a no-app
 * toast. Events not matched here are ignored.
 */
package com.milevo.tvapp.view.home

import androidx.fragment.app.FragmentTransaction
import events.AppEvents
import app.home.LaunchAppAction
import app.home.NoAppToastAction
import app.rx.applySchedulers
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command.*
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Used as a plain function that takes each event, and keeps the activity to reach its coordinator,
 * home view model and fragment manager.
 */
internal class HomeActivityHandler(private val activity: HomeActivity) : (AppEvents) -> Unit {

    override fun invoke(event: AppEvents) {
        when (event) {
            is AppEvents.EventSelectedEvent -> activity.homeActivityCoordinator.dispatch(OpenDetails(event.event))
            is AppEvents.AddonDetailSelectedEvent -> activity.homeActivityCoordinator.dispatch(OpenAddonDetails(event.addonDetail))
            is AppEvents.ImageSliderEvent -> activity.homeActivityCoordinator.dispatch(OpenImageSlider(event.id, event.imageUrl))
            is AppEvents.Last7DaysEvent -> activity.homeActivityCoordinator.dispatch(OpenLast7Days(event.channelId))
            is AppEvents.LorbeRioEvent -> activity.homeActivityCoordinator.dispatch(OpenLorbeRio(event.channelId))
            is AppEvents.SeasonGuideEvent -> activity.homeActivityCoordinator.dispatch(OpenSeasonGuide(event.season, event.serieId, event.kind))
            is AppEvents.OverlayEvent -> activity.homeActivityCoordinator.dispatch(OpenMenu())
            is AppEvents.DeadmanEvent -> {
                val coordinator = activity.homeActivityCoordinator
                val forceVisibility = event.value
                // The home view model has to be initialized before the menu is opened.
                activity.homeViewModel
                // Unlike the overlay event, which uses OpenMenu's defaults, this passes the
                // event's value as the forced visibility and starts at index 0.
                coordinator.dispatch(HomeActivityCoordinator.Command.OpenMenu(
                    forceVisibility = forceVisibility,
                    startingIndex = 0
                ))
            }
            is AppEvents.PinConfirmationEvent -> activity.homeActivityCoordinator.dispatch(OpenPinConfirmation(event.onPINConfirmed))
            is AppEvents.PinClosedEvent  -> activity.homeActivityCoordinator.dispatch(ClosePinConfirmation)
            is AppEvents.AdStateEvent -> activity.homeActivityCoordinator.dispatch(ClearUi(event.visible))
            is AppEvents.ToastEvent -> activity.homeActivityCoordinator.dispatch(ShowToast(event.stringId, event.isShort))
            is AppEvents.ConfirmationEvent -> {
                // The fragment goes over android.R.id.content with a fade, under the tag
                // ConfirmationFragment. Because the transaction is on the back stack, a back press
                // removes the fragment again.
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                transaction.addToBackStack("ConfirmationFragment")
                transaction.add(android.R.id.content, event.fragment, "ConfirmationFragment")
                // commit is asynchronous, so the fragment is not yet attached when invoke returns.
                transaction.commit()
            }

            is AppEvents.DialLaunchEvent -> activity.homeActivityCoordinator.dispatch(HomeActivityCoordinator.Command.DialLaunch)

            is AppEvents.PlayerPlayEvent -> activity.homeActivityCoordinator.dispatch(Command.PlayerPlay)

            is AppEvents.AppLaunchEvent -> {
                val homeViewModel = activity.homeViewModel
                // Reads the configuration for the pressed key code from the DAO held by the use
                // case, passing it through applySchedulers with the view model's scheduler.
                val request = (
                    homeViewModel.getAppKeyConfigurationByKeyCodeUseCase.appKeyConfigurationDao.getAppKeyConfiguration(event.keyCode)
                ).applySchedulers(
                    homeViewModel.scheduler
                )
                // Registering the subscription with the view model ties its disposal to the view
                // model. On failure the no-app toast is shown, and on success LaunchAppAction gets
                // the configuration.
                homeViewModel.addDisposable(
                    request.subscribeBy(
                        onError = NoAppToastAction(activity),
                        onSuccess = LaunchAppAction(homeViewModel, activity)
                    )
                )
            }

            is AppEvents.DefaultEvent -> activity.homeActivityCoordinator.dispatch(Command.Default)

            // The other events are for the player and its overlays, which listen on the bus.
            else -> Unit
        }
    }

}
