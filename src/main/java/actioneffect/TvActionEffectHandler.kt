/*
 * Turns user actions on events, addons, channels and recordings into playback, navigation and
 * dialogs. onAction is the one dispatcher: it branches on the EventAction subtype and hands off to
 * helpers such as handleEventClick, showEventDetail, showAddonDetail and the upgrade dialogs, and
 * some branches feed a new action back into onAction. Asynchronous loads go through the
 * interactor's use cases, run on its scheduler and are handed to interactor.addDisposable. Screens
 * appear in one of three ways: a fragment transaction in containerId, a RowsHost passed to a
 * parent RowsWithHeaderFragment, or an app event posted on EventBus for other screens. Permission
 * checks read capabilities, which is fetched from the session store on every access.
 */
package actioneffect

import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore
import app.addon.UnsubscribedAddonDetailFragment
import extensions.applySchedulers as withSchedulers
import extensions.applySchedulers as withSchedulersCompletable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.view.custom.event.actionconfirmationdialog.ConfirmationFragment
import com.milevo.tvapp.view.home.calvibex.channel.ChannelRowsFragment
import com.milevo.tvapp.view.search.AdvancedSearchFragment
import app.browse.CornerRowsFragment
import app.browse.RowsWithHeaderFragment
import app.epg.actions.AddonAllowedHandler as AddonDetailLoaded
import app.epg.actions.AddonLoadMapper as AddonDetailMapper
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionViewModel.EventAction
import app.epg.actions.LogAndShowErrorHandler as EventDetailsError
import app.epg.actions.DetailsForwarder as EventDetailsLoaded
import app.epg.actions.AppNameForwarder as ExternalAppLookupDone
import app.epg.actions.ErrorIdForwarder as ExternalAppLookupFailed
import app.epg.actions.UnitCallbackAdapter as StopWatchingDone
import app.epg.actions.ErrorSinkHandler as StopWatchingError
import app.epg.actions.ErrorLoggerLambda as WatchLaterError
import app.epg.actions.WatchLaterAction as WatchLaterSaved
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.guide2.MessageSink
import app.content.options.ContentLocation
import app.norvaren.ConfirmPinFragment
import app.norvaren.ConfirmPinViewModel
import app.velvaria.VelvaRiaFragment
import app.channels.ChannelScreenActions
import app.brabemex.BrabeMexFragment
import app.analytics2.AnalyticsTracker
import events.EventBus
import events.AppEvents
import app.bus.PlaybackError
import com.milevo.tvapp.view.player.PlayerFragment
import app.entitlement.PlaybackPermissions
import app.core.addFragment
import app.core.removeFragment
import app.core.replaceFragment
import app.core.getTopFragment
import app.seasons.SeasonsFragment
import logging.Logger2
import app.channelconfig.ChannelListConfigurationFragment
import app.home3.ChannelStreamLoader.ChannelFeature
import app.playback.handlers.PlaybackCallback
import anonymous.PlanUpgradeFragment
import anonymous.EventActionConfirmation
import anonymous.EventActionConfirmation.EventAction.ConfirmCancel as ConfirmCancelAction
import anonymous.EventActionConfirmation.EventAction.ConfirmDelete as ConfirmDeleteAction
import anonymous.EventActionConfirmation.EventAction.ContentType
import anonymous.EventActionConfirmationDialog

/**
 * Keeps no mutable state of its own; all collaborators come in through the constructor. fragment
 * serves as the Context for toasts, as the child whose parent receives RowsHost screens, and as a
 * possible PlaybackCallback. containerId is the target of every fragment transaction except the
 * parental PIN screen.
 */
class TvActionEffectHandler(
    val fragment: Fragment,
    val fragmentManager: FragmentManager,
    val interactor: EventActionViewModel,
    val capabilitiesProvider: UserSessionStore,
    val currentLocation: ContentLocation,
    val analytics: AnalyticsTracker,
    val stringProvider: StringResolver,
    val userProvider: UserProvider,
    val featureFlags: ChannelScreenActions,
    val externalLauncher: MessageSink,
    val containerId: Int,
    val logger: Logger2
) : EventActionListener {
    /**
     * A getter, not a stored value: each read asks capabilitiesProvider for the current session
     * data, so a check made after a login or plan change sees the new permissions, not ones
     * captured at construction.
     */
    val capabilities: PlaybackPermissions get() = capabilitiesProvider.getSessionData()

    /**
     * Maps an event and its channel into the model that the recording confirmation dialogs
     * display. A missing logo or subtitle becomes an empty string, the duration is truncated with
     * toInt, and the last field is always 0.
     */
    fun buildRecordingRequest(event: Event, channel: Channel): EventActionConfirmation.Event {
        return EventActionConfirmation.Event(
            event.getEventId(),
            channel.getLogoUrl() ?: "",
            event.getTitle(),
            event.getSubtitle() ?: "",
            event.getSeasonNumber(),
            event.getEpisodeNumber(),
            event.getSeriesId(),
            event.getDuration().toInt(),
            0
        )
    }


    /**
     * A stateless no-op used as the callback of a cancel button, so that dialog needs no lambda of
     * its own.
     */
    object EmptyAction : () -> Unit { override fun invoke() {} }

    /**
     * Plays or opens an event after checking its type and what the session allows. Every event
     * except a CPG event first goes through interactor.playEvent, which reports to onSuccess or
     * onError. When withoutRetry is false, the same event is wrapped in a PlayEventAction and
     * passed as the retry action.
     */
    fun handleEventClick(event: Event, withoutRetry: Boolean) {
        // Branch order matters: CPG first, then media production or cine, then fast or live, then
        // ended. An event that matches none of them, for example an upcoming one, does nothing
        // here. In each branch a playable event plays, an anonymous session in LiveTv gets the
        // upgrade screen, and any other case opens the detail screen.
        val onSuccess: (Event) -> Unit = { finalEvent ->
            if (finalEvent.isCpgEvent) {
                launchExternalEvent(finalEvent, fragment)
            } else if (finalEvent.kind == Event.Kind.MediaProduction || finalEvent.isCine) {
                if (capabilities.canPlay(finalEvent)) {
                    interactor.playbackManager.playVod(finalEvent, false, currentLocation)
                    // Every play path in this class posts AdStateEvent with the same (true, true)
                    // flags.
                    EventBus.events.onNext(AppEvents.AdStateEvent(true, true))
                } else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    // Detail opens with withoutRetry false, so if showEventDetail fails to load,
                    // its SeeEventDetailAction is offered as the retry.
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            } else if (finalEvent.isFastEvent || finalEvent.isLive) {
                if (capabilities.canPlay(finalEvent)) {
                    EventBus.events.onNext(AppEvents.AdStateEvent(true, true))
                    // Live and fast events tune to the channel by sourceId instead of playing the
                    // event itself.
                    interactor.playbackManager.tuneToChannelById(finalEvent.sourceId)
                } else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            } else if (finalEvent.hasEnded) {
                // Ended events are gated by the catchup permission, not by canPlay.
                if (capabilities.canPlayCatchup(finalEvent)) {
                    interactor.playbackManager.playVod(finalEvent, false, currentLocation)
                    EventBus.events.onNext(AppEvents.AdStateEvent(true, true))
                } else if (currentLocation == ContentLocation.LiveTv) {
                    // In LiveTv, a signed-in user without catchup rights goes back through
                    // onAction with RequestChannelByIdAction, which ends in openChannelOrUpgrade
                    // for the event's channel.
                    if (capabilities.isAnonymous()) openAnonymousUpgrade("") else onAction(EventAction.RequestChannelByIdAction(finalEvent.getChannelId()))
                } else {
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            }
        }

        // Logs the event id and the message, then shows a fixed "Error" toast. requireContext
        // needs the fragment to be attached when the failure arrives.
        val onError: (Throwable) -> Unit = {
            logger.logError("TvActionEffectHandler", "couldn't load event with id = ${event.getId()} - ${it.message}")
            logger.logException(it)
            Toast.makeText(fragment.requireContext(), "Error", Toast.LENGTH_SHORT).show()
        }

        // Example: the ClickEventAction paths in onAction pass true, so no retry is offered; a
        // PlayEventAction arrives with false and gets itself back as the retry.
        val retryAction = if (withoutRetry) null else EventAction.PlayEventAction(event)
        // CPG events skip the load and reach onSuccess with the event exactly as passed in.
        if (event.isCpgEvent) onSuccess(event) else interactor.playEvent(event, retryAction, onSuccess, onError)
    }

    /**
     * Offers the plan that unlocks a feature on a channel. The first button calls
     * interactor.addPlan, and that call's callback opens the subscribe-elsewhere dialog for the
     * same channel. The cancel button does nothing, and the dialog can also be dismissed.
     */
    fun showUpgradeDialog(channelId: String, channelName: String?, feature: ChannelFeature) {

        // When not null, this value becomes the dialog's image URL.
        val description = capabilities.getUpgradeDescription(channelId)
        val onWantIt: () -> Unit = {
            interactor.addPlan(channelId, feature) { showSubscribeElsewhereDialog(channelId) }
        }
        val builder = ConfirmationFragment.Builder()
        description?.let { builder.setImageUrl(it) }
        val text = stringProvider.getString(R.string.plan_feature_available_in_superior_plan)
        builder.setTitle(text)
        builder.setHorizontalButtons(true)
        builder.addActionButton(R.string.i_want_it_female, onWantIt, true)
        builder.addActionButton(R.string.cancelar, EmptyAction, true)
        builder.cancelable = true
        val dialog: ConfirmationFragment = builder.build()

        // If an AdvancedSearchFragment is present, the fragment tagged "AdvancedSearchFragment" is
        // removed and the dialog is added on top. Otherwise the dialog replaces the container
        // content under the tag ConfirmationFragment.
        val fragmentExists = fragmentManager.fragments.any { it is AdvancedSearchFragment }
        if (fragmentExists) {
            val searchFragment = fragmentManager.findFragmentByTag("AdvancedSearchFragment")

            searchFragment?.let { fragmentManager.removeFragment(it) }
            fragmentManager.addFragment(containerId, dialog)
        } else {
            fragmentManager.replaceFragment(containerId, dialog, "ConfirmationFragment", true)
        }
    }

    /**
     * Loads an addon's detail, then either opens a BrabeMexFragment in the parent rows host or
     * posts AddonDetailSelectedEvent for another screen to show. The chain runs getAddonDetail,
     * then flatMap through AddonDetailMapper, then the interactor's scheduler. On success the
     * result reaches onSuccess through AddonDetailLoaded.
     */
    fun showAddonDetail(addonId: String) {
        // channelMissing is true when isLocked returns false for the addon's plan. In that case
        // BrabeMexFragment opens only in an EventsList location whose section is "guideTv". When
        // isLocked is true, it always opens. Example: isLocked false while in LiveTv gives
        // openBrabeMex false, so the event is posted instead.
        val onSuccess: (AddonDetail) -> Unit = { detail ->
            analytics.logEvent("ver_ficha")
            val channelMissing = !capabilities.isLocked(detail.planId)

            val openBrabeMex = if (channelMissing) currentLocation is ContentLocation.EventsList && currentLocation.section == "guideTv" else true
            if (openBrabeMex) {
                val id = detail.id
                // parentalControl may be null; comparing with true turns null into false.
                val hasParentalControl = detail.parentalControl == true

                val addonFragment = BrabeMexFragment().apply {
                    this.arguments =
                        Bundle().apply {
                            putString("addonId", id)
                            putBoolean("hasParentalControl", hasParentalControl)
                        }
                }
                // sendToParent does nothing unless the parent is a RowsWithHeaderFragment, so
                // under any other host this path shows nothing.
                sendToParent(addonFragment)
            } else {
                EventBus.post(AppEvents.AddonDetailSelectedEvent(detail))
            }
        }

        val onError: (Throwable) -> Unit = {
            logger.logError("TvActionEffectHandler", "couldn't load addon with id = $addonId - ${it.message}")
            logger.logException(it)
            Toast.makeText(fragment.requireContext(), "Error", Toast.LENGTH_SHORT).show()
        }

        // The subscription is handed to the interactor through addDisposable; this class keeps no
        // reference to it.
        interactor.addDisposable(
            interactor.getAddonPlanUseCase.getAddonDetail(addonId)
                .flatMap(AddonDetailMapper(interactor))
                .withSchedulers(interactor.scheduler)
                .subscribeBy(onError = onError, onSuccess = AddonDetailLoaded(onSuccess, interactor))
        )
    }

    /**
     * Loads the event through interactor.playEvent, then logs "ver_ficha" and posts
     * EventSelectedEvent. The withoutRetry rule matches handleEventClick, except that the retry
     * action is this SeeEventDetailAction itself. The error toast shows the unexpected_error
     * string instead of fixed text.
     */
    fun showEventDetail(action: EventAction.SeeEventDetailAction, withoutRetry: Boolean) {
        val onSuccess: (Event) -> Unit = {
            analytics.logEvent("ver_ficha")
            EventBus.post(AppEvents.EventSelectedEvent(it))
        }
        val onError: (Throwable) -> Unit = {
            logger.logError("TvActionEffectHandler", "couldn't load event with id = ${action.event.getId()} - ${it.message}")
            logger.logException(it)
            Toast.makeText(
                fragment.requireContext(),
                fragment.requireContext().getString(R.string.unexpected_error),
                Toast.LENGTH_SHORT
            ).show()
        }
        val retryAction = if (withoutRetry) null else action
        // CPG events are posted at once, with no load.
        if (action.event.isCpgEvent) onSuccess(action.event)
        else interactor.playEvent(action.event, retryAction, onSuccess, onError)
    }

    /**
     * Looks up the app record for the event's sourceId and passes the outcome to a
     * ThirdPartyAppHandler built from this handler, the context, the event and the fragment.
     * Success forwards through ExternalAppLookupDone; failure goes to ExternalAppLookupFailed with
     * the same callback and the event. If the fragment has no context, nothing happens.
     */
    private fun launchExternalEvent(event: Event, targetFragment: Fragment) {
        targetFragment.context?.let { context ->
            val onUrl: (String?) -> Unit = ThirdPartyAppHandler(this, context, event, targetFragment)
            interactor.addDisposable(
                interactor.getAppByIdUseCase.appsDao.getApp(event.sourceId)
                    .withSchedulers(interactor.scheduler)
                    .subscribeBy(onError = ExternalAppLookupFailed(onUrl, event), onSuccess = ExternalAppLookupDone(onUrl))
            )
        }
    }

    /**
     * Tries to open the event's deep link in the event's app. If nothing was started, it falls
     * back to passing appUrl to externalLauncher. No launch is tried when either deeplink or app
     * is null.
     */
    fun openExternalApp(event: Event, targetFragment: Fragment, context: Context, appUrl: String?) {
        val deepLink = event.deeplink
        var launched = false
        if (deepLink != null) {
            val launchIntent = Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(deepLink)
                // NEW_TASK lets the activity start in its own task; combined with CLEAR_TASK, that
                // task is cleared before the activity starts.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val packageManager = targetFragment.requireActivity().packageManager
            val packageName = event.app
            if (packageName != null) {
                // For this one package, a fixed "source" extra is added before launch.
                if (packageName == "com.netflix.ninja") launchIntent.putExtra("source", "30")
                // For packages outside allowedExternalPackages, the intent is resolved first. It
                // is started only if the resolving activity belongs to the event's own package, so
                // the link never opens in some other app. If resolution returns null or points
                // elsewhere, launched stays false.
                if (!allowedExternalPackages.contains(packageName)) {
                    if (launchIntent.resolveActivity(packageManager)?.packageName == packageName) {
                        targetFragment.requireActivity().startActivity(launchIntent)
                        launched = true
                    }
                } else {
                    targetFragment.requireActivity().startActivity(launchIntent)
                    launched = true
                }
            }
        }
        // The fallback also covers a null deep link or package name. If appUrl is null too, the
        // method ends without showing anything.
        if (!launched && appUrl != null) {
            externalLauncher.showMessage(context, appUrl)
        }
    }

    /**
     * Posts EventChanged for the event on EventBus. The record, cancel, delete and stop-watching
     * paths in onAction all end here after success.
     */
    private fun notifyRecordingChanged(event: Event) {
        EventBus.post(PlaybackError.EventChanged(event))
    }

    /**
     * Tells the user to subscribe on another device and offers a single close button. Signed-in
     * users whose carrier has a QR URL get a two-paragraph title plus the QR code. Anonymous
     * users, or a null URL, get only the first sentence as the title.
     */
    fun showSubscribeElsewhereDialog(channelId: String) {
        val description = capabilities.getUpgradeDescription(channelId)
        val builder = ConfirmationFragment.Builder()
        builder.addActionButton(R.string.close, {}, true)
        val qrCodeUrl = if (userProvider.getUser().isAnonymous) null else userProvider.getUser().carrier.urlQr
        if (qrCodeUrl != null) {
            builder.setTitle(
                stringProvider.getString(R.string.add_plan_success_to_subscribe_in_other_device) + "\n\n" +
                    stringProvider.getString(R.string.add_plan_success_to_subscribe_in_woocomerce_with_qr)
            )
            builder.setQrCodeContent(qrCodeUrl)
        } else {
            builder.setTitleResId(R.string.add_plan_success_to_subscribe_in_other_device)
        }
        if (description != null) {
            builder.setImageUrl(description)
        }
        val dialog = builder.build()
        // Always replaces the container, unlike showUpgradeDialog, which first checks for a search
        // fragment.
        fragmentManager.replaceFragment(containerId, dialog, "ConfirmationFragment", true)
    }

    /**
     * Restarts a live event from its start when the plan has start-over; otherwise it only tunes
     * to the event's channel. AdStateEvent is posted only in EventsList and LiveTv locations,
     * before either call.
     */
    private fun startOver(event: Event) {
        if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
            EventBus.events.onNext(AppEvents.AdStateEvent(true, true))
        }
        val startOverEnabled = capabilities.isStartOverEnabled()
        if (startOverEnabled) interactor.playbackManager.playEvent(event, false) else interactor.playbackManager.tuneToChannelById(event.sourceId)
    }

    /**
     * Builds a CornerRowsFragment with the title and corner code and hands it to the parent rows
     * host. Nothing shows if there is no such parent.
     */
    fun openTitleFragment(title: String, cornerCode: String) {
        sendToParent(CornerRowsFragment().apply {
            this.title = title
            this.cornerCode = cornerCode
        })
    }

    /**
     * Replaces the container with the plan upgrade screen, which also receives the container id.
     * Every call in this class passes an empty claimBtnText, except the
     * ShowAnonymousPlanUpgradeAction path, which passes the action's text.
     */
    fun openAnonymousUpgrade(claimBtnText: String) {
        val k = containerId
        fragmentManager.replaceFragment(k, PlanUpgradeFragment(k, claimBtnText = claimBtnText), "AnonymousUpgradePlanFragment", true)
    }

    /**
     * Chooses between an unsubscribed addon detail screen and a plan upgrade dialog for a channel.
     * In a supported region with no play right, the detail screen opens under the tag
     * DetailsFragment with the channel id as argument, and the method returns. In every other case
     * the upgrade dialog is built and shown.
     */
    fun openChannelOrUpgrade(channelId: String, onUpgrade: () -> Unit) {
        if (capabilities.isSupportedRegion(channelId) && !capabilities.canPlay(channelId)) {
            val k = containerId
            fragmentManager.replaceFragment(k, UnsubscribedAddonDetailFragment().apply {
                this.arguments = Bundle().apply { putString("CHANNEL_ID_KEY", channelId) } }, "DetailsFragment", true)
            return
        }
        // When the channel can already be played, the description and plan-label lookups get an
        // empty id instead of channelId.
        val id = if (capabilities.canPlay(channelId)) "" else channelId
        val manager = fragmentManager
        val k = containerId
        val caps = capabilities

        val description = caps.getUpgradeDescription(id)
        // Example: a plan label L gives the formatted superior-plan title containing L; a null
        // label falls back to the plan_availability text.
        val text = caps.getPlanLabel(id)?.let {
            stringProvider.getFormattedString(R.string.plan_channel_available_in_superior_plan_unformatted, it) }
            ?: stringProvider.getString(R.string.plan_availability)
        val builder = ConfirmationFragment.Builder()
        description?.let { builder.setImageUrl(it) }
        builder.setTitle(text)
        builder.setHorizontalButtons(true)
        // onUpgrade runs when the first button is chosen. From onAction it is a ChannelLoadAction
        // for the same channel.
        builder.addActionButton(R.string.i_want_it_male, onUpgrade, true)
        builder.addActionButton(R.string.cancelar, {}, true)
        builder.cancelable = true
        val dialog = builder.build()

        // Same search-fragment rule as showUpgradeDialog: remove the search fragment and add the
        // dialog, or else replace the container.
        val fragmentExists = manager.fragments.any { it is AdvancedSearchFragment }
        if (fragmentExists) {
            val searchFragment = manager.findFragmentByTag("AdvancedSearchFragment")
            searchFragment?.let { manager.removeFragment(it) }
            manager.addFragment(k, dialog)
        } else {
            manager.replaceFragment(k, dialog, "ConfirmationFragment", true)
        }
    }
    /**
     * Dispatches every EventAction by checking its subtype in order. RetryAction falls through
     * every branch and does nothing. RequestChannelByIdAction and RequestFeatureAction are also
     * created inside other branches and sent back through this method, so they end in
     * openChannelOrUpgrade and showUpgradeDialog.
     */
    override fun onAction(action: EventAction) {
        if (action is EventAction.ClickEventAction) {

            val event = action.event
            // Click order is addon, then corner, then kind and state. An event flagged as an addon
            // never reaches the playback checks.
            if (event.isAddon) {
                showAddonDetail(event.getId()) }
            else if (event.isCorner) {
                // For corners, the event's channel id (sourceId) serves as the corner code.
                openTitleFragment(event.getTitle(), event.getChannelId()) }
            else {
                // For MediaProduction, series open the seasons list, parents open VelvaRiaFragment
                // by seasonId, and any other production goes to handleEventClick without retry. A
                // null series or season id is passed as an empty string.
                if (event.kind == Event.Kind.MediaProduction) {
                    if (event.isSeries) {
                        val seriesId = event.getSeriesId()
                        sendToParent(SeasonsFragment.newInstance(seriesId ?: "", event.kind)) }
                    else if (event.isParent) {
                        val seasonId = event.getSeasonId()
                        sendToParent(VelvaRiaFragment.newInstance(seasonId ?: "", event.kind)) }
                    else { handleEventClick(event, true) } }
                else if (event.isParent) {
                    // Parents of any other kind pass event.id, not seasonId.
                    sendToParent(VelvaRiaFragment.newInstance(event.id, event.kind))
                }
                else if (event.isRecordType) {
                    // Record-type items open their detail directly and never start playback here.
                    showEventDetail(EventAction.SeeEventDetailAction(event), true)
                }
                else if (event.isCine) {
                    handleEventClick(event, true)
                }
                else if (event.isCpgEvent) {
                    val onDetails: (Event) -> Unit = { finalEvent -> launchExternalEvent(finalEvent, fragment) }
                    // Details are loaded first unless one of the lists is already known to be empty
                    val hasEmptyList = listOf(event.actors, event.directors)
                        .any { it != null && it.isEmpty() }
                    // Example: actors null and directors non-empty gives no empty list, so the
                    // details load and the media of the result is launched. An empty actors list
                    // instead launches the clicked event as it is.
                    if (!hasEmptyList) {
                        interactor.addDisposable(
                            interactor.getEventDetailsUseCase.loadEventWithSimilars(event.eventId)
                                .map { it.media }
                                .withSchedulers(interactor.scheduler)
                                .subscribeBy(onError = EventDetailsError(interactor), onSuccess = EventDetailsLoaded(onDetails))
                        )
                    } else {
                        onDetails(event)
                    }
                }
                else if (event.isFastEvent || event.isLive) {
                    // No anonymous upgrade branch here: a fast or live event without play rights
                    // opens its detail, with the retry offered.
                    if (capabilities.canPlay(event)) {
                        handleEventClick(event, true)
                    }
                    else {
                        showEventDetail(EventAction.SeeEventDetailAction(event), false)
                    }
                }
                else if (event.hasEnded) {
                    // An ended event without catchup rights opens its detail with no retry
                    // offered.
                    if (capabilities.canPlayCatchup(event)) { handleEventClick(event, true) }
                    else { showEventDetail(EventAction.SeeEventDetailAction(event), true)
                    }
                }
                else if (event.isUpcoming) {
                    showEventDetail(EventAction.SeeEventDetailAction(event), true)
                }
                else {
                    // A click matching no branch is only logged, at INFO.
                    logger.log("TvActionEffectHandler", "Couldn't handle click action for event with id ${event.getId()} - $event", Logger2.LogLevel.INFO)
                }
            }
        }
        else if (action is EventAction.ClickImageSliderAction) {
            EventBus.events.onNext(AppEvents.ImageSliderEvent(action.contentId, action.imageUrl))
        }
        else if (action is EventAction.PlayEventAction) {
            handleEventClick(action.event, false)
        }
        else if (action is EventAction.RestartEventAction) {
            // The first branch covers plans without start-over for a live event. Anonymous
            // sessions get the upgrade screen. If the channel itself supports start-over, the
            // event still plays from its start. Otherwise a StartOver feature request re-enters
            // onAction and shows the upgrade dialog.
            val event = action.event
            val channel = action.channel
            analytics.logEvent("Restart", null)
            if (!capabilities.getPlanFeatures().startOver && event.isLive) {
                if (capabilities.isAnonymous()) openAnonymousUpgrade("")
                else {
                    if (channel.isStartOver) { interactor.playbackManager.playEvent(event, false) }
                    else { onAction(EventAction.RequestFeatureAction(channelId = event.getChannelId(), feature = ChannelFeature.StartOver)) }
                }
            }
            else if (event.isLive) {
                if (capabilities.canPlay(event)) {
                    if (capabilities.isStartOverEnabled()) {
                        if (channel.hasStartOver()) { startOver(event) } else {
                            onAction(EventAction.RequestFeatureAction(channelId = event.getChannelId(), feature = ChannelFeature.StartOver)) }
                        }
                    else { startOver(event)}
                }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
            else if (event.hasEnded) {
                if (capabilities.canPlayCatchup(event)) {
                    if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
                        EventBus.events.onNext(AppEvents.AdStateEvent(true, true)) }
                    // Ended events replay as VOD with true as the second argument, where
                    // handleEventClick passes false.
                    interactor.playbackManager.playVod(event, true, currentLocation) }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
            else if (event.kind == Event.Kind.MediaProduction && event.fastVodEnabled) {
                if (capabilities.canPlay(event)) {
                    if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
                        EventBus.events.onNext(AppEvents.AdStateEvent(true, true)) }
                    interactor.playbackManager.playVod(event, true, currentLocation) }
                else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) { openAnonymousUpgrade("") }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
        }
        else if (action is EventAction.CancelEpisodeAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            val onCancelled: () -> Unit = { notifyRecordingChanged(event) }
            // Asks for confirmation with a ConfirmCancel for an episode. RecordingSaveHandler gets
            // this handler, the recording and the callback that posts EventChanged.
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(buildRecordingRequest(event, channel),
                ConfirmCancelAction(ContentType.Episode)), RecordingSaveHandler(this, recording, onCancelled), containerId)
        }
        else if (action is EventAction.CancelSeasonAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            val onCancelled: () -> Unit = { notifyRecordingChanged(event) }
            // Season cancel uses an inline callback: only the Primary button style calls
            // cancelSeasonRecording, and any other choice closes the dialog without cancelling.
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(
                buildRecordingRequest(event, channel),

                ConfirmCancelAction(ContentType.Season)), { style, _ -> if (style == EventActionConfirmation.ButtonStyle.Primary) interactor.cancelSeasonRecording(recording, onCancelled) }, containerId)
        }
        else if (action is EventAction.DeleteRecordingAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            val onDeleted: () -> Unit = { notifyRecordingChanged(event) }
            val recordingRequest = buildRecordingRequest(event, channel)
            // The content type comes from the recording: no series id gives SingleRecord, a series
            // that is not isTypeOne gives Episode, and a series with isTypeOne gives Season.
            // Example: serieId set with isTypeOne false shows the Episode wording.
            val contentType = if (recording.serieId.isNullOrEmpty()) {
                ContentType.SingleRecord
            } else if (!recording.isTypeOne) {
                ContentType.Episode
            } else {
                ContentType.Season
            }
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(recordingRequest, ConfirmDeleteAction(
                contentType)), RecordingDeleteHandler(this, event, recording, onDeleted), containerId)
        }

        else if (action is EventAction.RecordEventAction) {
            val event = action.event
            val channel = action.channel
            analytics.logEvent("Grabar", null)
            // Checked in order: anonymous sessions get the upgrade screen, a missing record right
            // shows the Record upgrade dialog for the channel, and otherwise the recording starts.
            if (capabilities.isAnonymous()) { openAnonymousUpgrade("") }
            else if (!capabilities.canRecord(event)) { showUpgradeDialog(channel.id, channel.name, ChannelFeature.Record) }
            else {
                val onRecorded: () -> Unit = {
                    notifyRecordingChanged(event)
                }
                // A series episode that is not pending and not already of kind Record needs
                // confirmation first; RecordingDialogHandler receives the answer. Everything else
                // is recorded directly with false. The dialog model built inline has the same
                // fields as buildRecordingRequest.
                if (event.hasSerie && !event.isPendingRecord && event.kind != Event.Kind.Record) {
                    EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(
                        EventActionConfirmation.Event(
                            event.getEventId(),
                            channel.getLogoUrl()?:"",
                            event.getTitle(),
                            event.getSubtitle()?:"",
                            event.getSeasonNumber(),
                            event.getEpisodeNumber(),
                            event.getSeriesId(),
                            event.getDuration().toInt(),
                            0),
                        EventActionConfirmation.EventAction.Record(ContentType.Episode)), RecordingDialogHandler(this, event, onRecorded), containerId) } else { interactor.recordEvent(event, false, onRecorded) }
            }
        }
        else if (action is EventAction.DismissAction) {

            val fragmentAction = fragment
            // Only a host fragment that implements PlaybackCallback is told it is ready; any other
            // host ignores the dismissal.
            if (fragmentAction is PlaybackCallback) fragmentAction.notifyReady()
        }
        else if (action is EventAction.SeeEventDetailAction) {
            // A null withoutRetry means the retry is offered.
            showEventDetail(action, action.withoutRetry ?: false)
        }
        else if (action is EventAction.SeeAddonDetailAction) {
            showAddonDetail(action.addonId)
        }
        else if (action is EventAction.SeeLast7DaysAction) {
            val channelId = action.channelId
            val parent = fragment.parentFragment
            // Inside a RowsWithHeaderFragment parent, the channel rows open in place with false as
            // the second argument; otherwise Last7DaysEvent is posted. SeeLorbeRioAction below
            // follows the same rule with true.
            if (parent is RowsWithHeaderFragment) { parent.onRowsHostReady(ChannelRowsFragment.create(channelId, false)) }
            else { EventBus.events.onNext(AppEvents.Last7DaysEvent(channelId)) }
        }
        else if (action is EventAction.SeeLorbeRioAction) {
            val channelId = action.channelId
            analytics.logEvent("guia_canal", null)
            val parent = fragment.parentFragment
            if (parent is RowsWithHeaderFragment) { parent.onRowsHostReady(ChannelRowsFragment.create(channelId, true)) }
            else { EventBus.events.onNext(AppEvents.LorbeRioEvent(channelId)) }
        }

        else if (action is EventAction.WatchLaterAction) {
            val event = action.event
            if (capabilities.isAnonymous()) {
                openAnonymousUpgrade("")
            } else {
                // Allowed when the user may record the event or the event is a MediaProduction.
                // The chain fetches the current user first and marks the event only afterwards, so
                // a failed user lookup skips the mark and goes to WatchLaterError.
                if (capabilities.canRecord(event) || event.kind == Event.Kind.MediaProduction) {
                    interactor.analyticsManager.trackEvent("Ver_m\u00e1s_tarde", null)
                    val watchLater = interactor.setWatchLaterUseCase
                    val eventId = event.getEventId()
                    interactor.addDisposable(watchLater
                        .userRepository.getCurrentUser()
                        .flatMapCompletable { watchLater.mediaRepository.markWatched(eventId) }
                        .withSchedulersCompletable(interactor.scheduler)
                        .subscribeBy(onError = WatchLaterError(interactor), onComplete = WatchLaterSaved(event)))
                }
                else {
                    // If the channel is playable but the event can't be recorded, the Record
                    // upgrade dialog opens for sourceId. Otherwise the request goes down the
                    // channel path through RequestChannelByIdAction.
                    if (capabilities.canPlay(event.sourceId) && !capabilities.canRecord(event)) { showUpgradeDialog(event.sourceId, null, ChannelFeature.Record)
                    }
                    else { onAction(EventAction.RequestChannelByIdAction(event.getChannelId()))
                    }
                }
            }
        }

        else if (action is EventAction.StopWatchingAction) {
            val event = action.event
            val eventId = event.getEventId()
            val onStopped: () -> Unit = { notifyRecordingChanged(event) }
            // On success, StopWatchingDone runs the callback that posts EventChanged; errors go to
            // StopWatchingError with the interactor.
            interactor.addDisposable(interactor.cancelWatchLaterUseCase
                .mediaRepository.removeEvent(eventId)
                .withSchedulersCompletable(interactor.scheduler)
                .subscribeBy(onError = StopWatchingError(interactor), onComplete = StopWatchingDone(onStopped)))

        }
        else if (action != EventAction.RetryAction) {
            // Every remaining action except RetryAction. The object-style actions are compared by
            // equality.
            if (action == EventAction.ClosePlayerAction) {
                EventBus.events.onNext(AppEvents.DialLaunchEvent)
                analytics.logEvent("canales_tv", null)
            } else if (action == EventAction.ReloadAction) {
                // Trial sessions go straight to channel list configuration, and anonymous sessions
                // get the upgrade screen. Any other user is asked to upgrade for ChannelOrdering,
                // and the missing channel id becomes an empty string in the RequestFeatureAction
                // branch.
                if (capabilities.isTrialActive()) {
                    fragmentManager.replaceFragment(containerId, ChannelListConfigurationFragment(), "ChannelListConfigurationFragment", true)
                } else if (capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    onAction(EventAction.RequestFeatureAction(feature = ChannelFeature.ChannelOrdering))
                }
            } else if (action is EventAction.RequestFeatureAction) { showUpgradeDialog(action.channelId?:"", action.channelName, action.feature) } else {
                if (action is EventAction.ShowAnonymousPlanUpgradeAction) {
                    // The upgrade screen gets the claim button text of the action.
                    openAnonymousUpgrade(action.claimBtnText)
                }
                else {
                    if (action is EventAction.RequestChannelByIdAction) {
                        val channelId = action.channelId
                        // ChannelLoadAction runs when the user accepts the upgrade dialog for this
                        // channel.
                        openChannelOrUpgrade(channelId, ChannelLoadAction(this, channelId)) } else if (action is EventAction.ShowAnonymousPlanUpgradeAction) {
                            openAnonymousUpgrade(action.claimBtnText)
                        } else
                    if (action is EventAction.ShowCornerFragmentAction) {
                                openTitleFragment(action.title, action.cornerCode) } else if (action is EventAction.OpenPinConfirmationAction) {
                         val event = action.event

                        val logo = action.logo
                        // After the PIN is confirmed, the event plays through handleEventClick
                        // with no retry offered.
                        val onPinConfirmed: () -> Unit = { handleEventClick(event, true) }
                        val pinFragment = ConfirmPinFragment.newInstance(object : ConfirmPinViewModel.OnPinConfirmedListener { override fun onConfirmed() = onPinConfirmed() },
                            stringProvider.getString(R.string.control_parental_set_code_message_with_missing_title), logo, false)
                        // Shown over the player when it is on top, otherwise in the main dock
                        val containerViewId = if (fragmentManager.getTopFragment() is PlayerFragment) R.id.playerOverlayFL else R.id.main_fragment_dock
                        // The PIN screen is added rather than replacing anything, and goes on the
                        // back stack under its tag, so going back closes it and leaves the screen
                        // beneath untouched.
                        fragmentManager.beginTransaction()
                            .add(containerViewId, pinFragment, "confirm_parental_control_pin")
                            .addToBackStack("confirm_parental_control_pin")
                            .commit() }
                }
            }
        }
    }

    /**
     * Delivers a RowsHost to the parent RowsWithHeaderFragment. With any other parent, or none,
     * the fragment is dropped.
     */
    fun sendToParent(fragmentToSend: RowsWithHeaderFragment.RowsHost) {
        val parent = fragment.getParentFragment()
        if (parent is RowsWithHeaderFragment) {
            parent.onRowsHostReady(fragmentToSend)
        }
    }


    companion object {
        // Packages that are launched directly without resolving the intent first
        val allowedExternalPackages: Set<String> = setOf("com.google.android.youtube.tv")
    }
}

// The event, channel and permission names this handler reads, as the data model and
// PlaybackPermissions name them.
private fun Event.getId() = id
/**
 * getId and getEventId read different properties: clicks, addon lookups and logs use id, while the
 * dialog model, watch later and stop watching use eventId.
 */
private fun Event.getEventId() = eventId
private fun Event.getTitle() = title
private fun Event.getSubtitle() = episodeTitle
private fun Event.getSeasonNumber() = season
private fun Event.getEpisodeNumber() = episode
private fun Event.getSeriesId() = serieId
private fun Event.getSeasonId() = seasonId
private fun Event.getDuration() = duration
/**
 * An event's channel id is its sourceId, the same value that tuneToChannelById and the channel
 * request paths receive.
 */
private fun Event.getChannelId() = sourceId
private fun Channel.getLogoUrl() = logoUrl
/**
 * Every anonymous check in the handler goes through this single mapping onto hasDownloads.
 */
private fun PlaybackPermissions.isAnonymous() = hasDownloads()
private fun PlaybackPermissions.canPlay(event: Event) = canWatchLive(event)
private fun PlaybackPermissions.canPlayCatchup(event: Event) = canShare(event)
private fun PlaybackPermissions.getUpgradeDescription(channelId: String) = mapFeatureName(channelId)
/**
 * Returns the same value that the restart branch of onAction reads through
 * getPlanFeatures().startOver.
 */
private fun PlaybackPermissions.isStartOverEnabled() = getPlanFeatures().startOver
private fun Channel.hasStartOver() = isStartOver
/**
 * The null default lets callers pass only a name; every call in this class passes null or nothing.
 */
private fun AnalyticsTracker.logEvent(eventName: String, properties: Set<Pair<String, String>>? = null) =
    trackEvent(eventName, properties)
