package actioneffect

import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore
import app.addon.DetailsFragment
import app.addon.withSchedulers
import app.addon.withSchedulersCompletable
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
import app.epg.actions.AddonDetailLoaded
import app.epg.actions.AddonDetailMapper
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionViewModel.EventAction
import app.epg.actions.EventDetailsError
import app.epg.actions.EventDetailsLoaded
import app.epg.actions.ExternalAppLookupDone
import app.epg.actions.ExternalAppLookupFailed
import app.epg.actions.StopWatchingDone
import app.epg.actions.StopWatchingError
import app.epg.actions.WatchLaterError
import app.epg.actions.WatchLaterSaved
import io.reactivex.rxkotlin.subscribeBy
import app.guide2.MessageSink
import app.content.options.ContentLocation
import app.norvaren.ConfirmPinFragment
import app.velvaria.VelvaRiaFragment
import app.channels.ChannelScreenActions
import app.brabemex.BrabeMexFragment
import app.analytics2.AnalyticsTracker
import nc.NavigationBus
import nc.NavigationEvent
import nc.RecordingEvent
import app.dial.PlayerFragment
import app.entitlement.PlaybackPermissions
import app.core.addFragment
import app.core.removeFragment
import app.core.replaceFragment
import app.core.topFragment
import app.seasons.SeasonsFragment
import logging.Logger2
import app.epg.WatchLaterAddMapper
import app.home3.Features.ChannelFeature
import app.playback.handlers.PlaybackCallback
import anonymous.AnonymousUpgradePlanFragment
import anonymous.EventActionConfirmation
import anonymous.EventActionConfirmation.Action.ConfirmCancelAction
import anonymous.EventActionConfirmation.Action.ConfirmDeleteAction
import anonymous.EventActionConfirmation.Action.ContentType
import anonymous.EventActionConfirmationDialog

/**
 * Turns each EventAction into navigation, playback, dialogs or recording calls. Dialogs and
 * screens are placed in containerId through fragmentManager.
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
     * The getter calls getCapabilities on every access, so each check reads the store again rather
     * than a cached value.
     */
    val capabilities: PlaybackPermissions get() = capabilitiesProvider.getCapabilities()

    fun buildRecordingRequest(event: Event, channel: Channel): EventActionConfirmation.Event2 {
        // A null logo or subtitle becomes an empty string. Duration is truncated by toInt, and the
        // last field is always 0.
        return EventActionConfirmation.Event2(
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
     * A no-op callback for buttons that only dismiss a dialog.
     */
    object EmptyAction : () -> Unit { override fun invoke() {} }

    /**
     * Event types are checked in a fixed order: external app, VOD or movie, channel or live, then
     * catchup. An event matching none of them does nothing. Whether play is allowed is checked
     * separately for catchup.
     */
    fun handleEventClick(event: Event, withoutRetry: Boolean) {
        val onSuccess: (Event) -> Unit = { finalEvent ->
            if (finalEvent.isExternalApp()) {
                launchExternalEvent(finalEvent, fragment)
            } else if (finalEvent.isVod() || finalEvent.isMovie()) {
                if (capabilities.canPlay(finalEvent)) {
                    interactor.player.play(finalEvent, false, currentLocation)
                    NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true))
                } else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            } else if (finalEvent.isChannel() || finalEvent.isLive()) {
                if (capabilities.canPlay(finalEvent)) {
                    NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true))
                    interactor.player.playChannel(finalEvent.getChannelId())
                } else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            } else if (finalEvent.isCatchup()) {
                if (capabilities.canPlayCatchup(finalEvent)) {
                    interactor.player.play(finalEvent, false, currentLocation)
                    NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true))
                } else if (currentLocation == ContentLocation.LiveTv) {
                    // A catchup that cannot be played on LiveTv leads anonymous users to the
                    // upgrade screen. Signed-in users are sent to request the channel instead.
                    if (capabilities.isAnonymous()) openAnonymousUpgrade("") else onAction(EventAction.RequestChannelByIdAction(finalEvent.getChannelId()))
                } else {
                    showEventDetail(EventAction.SeeEventDetailAction(finalEvent), false)
                }
            }
        }

        val onError: (Throwable) -> Unit = {
            logger.logError("TvActionEffectHandler", "couldn't load event with id = ${event.getId()} - ${it.message}")
            logger.logException(it)
            Toast.makeText(fragment.requireContext(), "Error", Toast.LENGTH_SHORT).show()
        }

        // With withoutRetry, null is passed as the retry action. Otherwise the same event is
        // wrapped in PlayEventAction for a retry.
        val retryAction = if (withoutRetry) null else EventAction.PlayEventAction(event)
        // External-app events skip interactor.playEvent and go straight to onSuccess, so no retry
        // or error path applies to them.
        if (event.isExternalApp()) onSuccess(event) else interactor.playEvent(event, retryAction, onSuccess, onError)
    }

    fun showUpgradeDialog(channelId: String, channelName: String?, feature: ChannelFeature) {

        val description = capabilities.getUpgradeDescription(channelId)
        val onWantIt: () -> Unit = {
            interactor.requestFeature(channelName, feature) { showSubscribeElsewhereDialog(it) }
        }
        val builder = ConfirmationFragment.Builder()
        // The description is set only when the capabilities return one.
        description?.let { builder.description = it }
        val text = stringProvider.getString(R.string.plan_feature_available_in_superior_plan)
        builder.setMessage(text)
        builder.showAsPlanUpgrade()
        builder.addButton(R.string.i_want_it_female, onWantIt, true)
        builder.addButton(R.string.cancelar, EmptyAction, true)
        builder.cancelable = true
        val dialog: ConfirmationFragment = builder.build()

        // The check is by type, but removal is by tag. If a search fragment is present under
        // another tag, it stays, and the dialog is still added on top rather than replacing the
        // container.
        val fragmentExists = fragmentManager.fragments.any { it is AdvancedSearchFragment }
        if (fragmentExists) {
            val searchFragment = fragmentManager.findFragmentByTag("AdvancedSearchFragment")

            searchFragment?.let { fragmentManager.removeFragment(it) }
            fragmentManager.addFragment(containerId, dialog)
        } else {
            fragmentManager.replaceFragment(containerId, dialog, "ConfirmationFragment", true)
        }
    }

    fun showAddonDetail(addonId: String) {
        val onSuccess: (AddonDetail) -> Unit = { detail ->
            analytics.logEvent("ver_ficha")
            val channelMissing = !capabilities.isChannelIncluded(detail.getAddon().getChannelId())

            val openBrabeMex = if (channelMissing) currentLocation is ContentLocation.EventsList && currentLocation.origin == "guideTv" else true
            if (openBrabeMex) {
                val id = detail.getId()
                // A null parental-control flag is stored as false.
                val hasParentalControl = detail.hasParentalControl() == true

                val addonFragment = BrabeMexFragment().apply {
                    this.arguments =
                        Bundle().apply {
                            putString("addonId", id)
                            putBoolean("hasParentalControl", hasParentalControl)
                        }
                }
                sendToParent(addonFragment)
            } else {
                NavigationBus.post(NavigationEvent.ShowAddonDetail(detail))
            }
        }

        val onError: (Throwable) -> Unit = {
            logger.logError("TvActionEffectHandler", "couldn't load addon with id = $addonId - ${it.message}")
            logger.logException(it)
            Toast.makeText(fragment.requireContext(), "Error", Toast.LENGTH_SHORT).show()
        }

        interactor.addDisposable(
            interactor.addonsRepository.getAddon(addonId)
                .j(AddonDetailMapper(interactor))
                .withSchedulers(interactor.schedulers)
                .subscribeBy(onError = onError, onSuccess = AddonDetailLoaded(onSuccess, interactor))
        )
    }

    fun showEventDetail(action: EventAction.SeeEventDetailAction, withoutRetry: Boolean) {
        val onSuccess: (Event) -> Unit = {
            analytics.logEvent("ver_ficha")
            NavigationBus.post(NavigationEvent.ShowEventDetail(it))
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
        // With withoutRetry, no retry action is passed. Otherwise the action itself is reused as
        // the retry.
        val retryAction = if (withoutRetry) null else action
        if (action.event.isExternalApp()) onSuccess(action.event)
        else interactor.playEvent(action.event, retryAction, onSuccess, onError)
    }

    private fun launchExternalEvent(event: Event, targetFragment: Fragment) {
        // With no context attached to the fragment, nothing is looked up or launched.
        targetFragment.context?.let { context ->
            val onUrl: (String?) -> Unit = { url -> openExternalApp(event, targetFragment, context, url) }
            interactor.addDisposable(
                interactor.apps.dao.findById(event.getChannelId())
                    .withSchedulers(interactor.schedulers)
                    .subscribeBy(onError = ExternalAppLookupFailed(onUrl, event), onSuccess = ExternalAppLookupDone(onUrl))
            )
        }
    }

    /**
     * The deep link is tried first, opened with ACTION_VIEW in a new, cleared task. Without a
     * package name it is never started.
     */
    private fun openExternalApp(event: Event, targetFragment: Fragment, context: Context, appUrl: String?) {
        val deepLink = event.getDeepLink()
        var launched = false
        if (deepLink != null) {
            val launchIntent = Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(deepLink)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val packageManager = targetFragment.requireActivity().packageManager
            val packageName = event.getPackageName()
            if (packageName != null) {
                // This package gets an extra "source" value added to the intent before it is
                // launched.
                if (packageName == "com.netflix.ninja") launchIntent.putExtra("source", "30")
                // Packages outside allowedExternalPackages are started only when the deep-link
                // intent resolves to that same package. Otherwise nothing is started and the
                // appUrl fallback below takes over.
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
        // The app URL is used only when the deep link was not started. That covers three cases: a
        // missing deep link, a missing package name, or an intent that resolved to a different
        // package.
        if (!launched && appUrl != null) {
            externalLauncher.open(context, appUrl)
        }
    }

    private fun notifyRecordingChanged(event: Event) {
        NavigationBus.post(RecordingEvent.Changed(event))
    }

    private fun showSubscribeElsewhereDialog(channelId: String) {
        val description = capabilities.getUpgradeDescription(channelId)
        val builder = ConfirmationFragment.Builder()
        builder.addButton(R.string.close, {}, true)
        // Anonymous users never get a QR code. Only they, or users whose subscription has no QR
        // URL, see the single-line message.
        val qrCodeUrl = if (userProvider.getUser().isAnonymous()) null else userProvider.getUser().getSubscription().getQrCodeUrl()
        if (qrCodeUrl != null) {
            builder.setMessage(
                stringProvider.getString(R.string.add_plan_success_to_subscribe_in_other_device) + "\n\n" +
                    stringProvider.getString(R.string.add_plan_success_to_subscribe_in_woocomerce_with_qr)
            )
            builder.qrCodeUrl = qrCodeUrl
        } else {
            builder.setMessageRes(R.string.add_plan_success_to_subscribe_in_other_device)
        }
        if (description != null) {
            builder.description = description
        }
        val dialog = builder.build()
        fragmentManager.replaceFragment(containerId, dialog, "ConfirmationFragment", true)
    }

    private fun startOver(event: Event) {
        // Menus are hidden only in EventsList or LiveTv before start over begins.
        if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
            NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true))
        }
        val startOverEnabled = capabilities.isStartOverEnabled()
        interactor.player.startOver(event, startOverEnabled)
    }

    fun openTitleFragment(title: String, cornerCode: String) {
        sendToParent(CornerRowsFragment().apply {
            this.title = title
            this.cornerCode = cornerCode
        })
    }

    fun openAnonymousUpgrade(claimBtnText: String) {
        // The same container id is passed to the new fragment and used for the transaction.
        val k = containerId
        fragmentManager.replaceFragment(k, AnonymousUpgradePlanFragment.newInstance(k, claimBtnText = claimBtnText), "AnonymousUpgradePlanFragment", true)
    }

    fun openChannelOrUpgrade(channelId: String, onUpgrade: () -> Unit) {
        // A channel that can be bought but is not owned goes straight to DetailsFragment. The
        // early return skips the upgrade dialog below.
        if (capabilities.isChannelPurchasable(channelId) && !capabilities.hasChannel(channelId)) {
            val k = containerId
            fragmentManager.replaceFragment(k, DetailsFragment().apply { this.hostActivity = fragment.requireActivity()
                this.arguments = Bundle().apply { putString("CHANNEL_ID_KEY", channelId) } }, "DetailsFragment", true)
            return
        }
        // When the user already has the channel, the id is blanked. The upgrade description and
        // plan name are then looked up without this channel's id.
        val id = if (capabilities.hasChannel(channelId)) "" else channelId
        val manager = fragmentManager
        val k = containerId
        val caps = capabilities

        val description = caps.getUpgradeDescription(id)
        val text = caps.getSuperiorPlanName(id)?.let {
            stringProvider.getFormattedString(R.string.plan_channel_available_in_superior_plan_unformatted, it) }
            ?: stringProvider.getString(R.string.plan_availability)
        val builder = ConfirmationFragment.Builder()
        description?.let { builder.description = it }
        builder.setMessage(text)
        builder.showAsPlanUpgrade()
        builder.addButton(R.string.i_want_it_male, onUpgrade, true)
        builder.addButton(R.string.cancelar, {}, true)
        builder.cancelable = true
        val dialog = builder.build()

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
     * Actions are matched top to bottom and only the first matching branch runs. Unmatched actions
     * are dropped silently.
     */
    override fun onAction(action: EventAction) {
        if (action is EventAction.ClickEventAction) {

            val event = action.event
            if (event.isAddon()) {
                showAddonDetail(event.getId()) }
            else if (event.isCorner()) {
                openTitleFragment(event.getTitle(), event.getChannelId()) }
            else {
                // VOD series open seasons by series id, and VOD seasons open chapters by season
                // id. A null id becomes "". A non-VOD season uses the event id itself.
                if (event.isVod()) {
                    if (event.isSeries()) {
                        val seriesId = event.getSeriesId()
                        sendToParent(SeasonsFragment.newInstance(seriesId ?: "", event.hasParentalControl())) }
                    else if (event.isSeason()) {
                        val seasonId = event.getSeasonId()
                        sendToParent(VelvaRiaFragment.newInstance(seasonId ?: "", event.hasParentalControl())) }
                    else { handleEventClick(event, true) } }
                else if (event.isSeason()) {
                    sendToParent(VelvaRiaFragment.newInstance(event.getId(), event.hasParentalControl()))
                }
                else if (event.isProgram()) {
                    showEventDetail(EventAction.SeeEventDetailAction(event), true)
                }
                else if (event.isMovie()) {
                    handleEventClick(event, true)
                }
                else if (event.isExternalApp()) {
                    val onDetails: (Event) -> Unit = { finalEvent -> launchExternalEvent(finalEvent, fragment) }
                    // Details are loaded first unless one of the lists is already known to be empty
                    val hasEmptyList = listOf(event.getGenres(), event.getActors(), event.getDirectors())
                        .any { it != null && it.isEmpty() }
                    if (!hasEmptyList) {
                        interactor.addDisposable(
                            interactor.eventsRepository.getEventDetails(event.getEventId())
                                .map(com.google.gson.internal.b_2.b)
                                .withSchedulers(interactor.schedulers)
                                .subscribeBy(onError = EventDetailsError(interactor), onSuccess = EventDetailsLoaded(onDetails))
                        )
                    } else {
                        onDetails(event)
                    }
                }
                else if (event.isChannel() || event.isLive()) {
                    // Live and channel events that can be played go through handleEventClick
                    // without retry. The rest open details with retry kept.
                    if (capabilities.canPlay(event)) {
                        handleEventClick(event, true)
                    }
                    else {
                        showEventDetail(EventAction.SeeEventDetailAction(event), false)
                    }
                }
                else if (event.isCatchup()) {
                    // A playable catchup goes to handleEventClick. Otherwise its details open
                    // without retry.
                    if (capabilities.canPlayCatchup(event)) { handleEventClick(event, true) }
                    else { showEventDetail(EventAction.SeeEventDetailAction(event), true)
                    }
                }
                else if (event.isUpcoming()) {
                    showEventDetail(EventAction.SeeEventDetailAction(event), true)
                }
                else {
                    logger.log("TvActionEffectHandler", "Couldn't handle click action for event with id ${event.getId()} - $event", Logger2.LogLevel.INFO)
                }
            }
        }
        else if (action is EventAction.ShowImageSliderAction) {
            NavigationBus.events.onNext(NavigationEvent.ShowImageSlider(action.contentId, action.imageUrl))
        }
        else if (action is EventAction.PlayEventAction) {
            handleEventClick(action.event, false)
        }
        else if (action is EventAction.RestartEventAction) {
            val event = action.event
            val channel = action.channel
            analytics.logEvent("Restart", null)
            // When the plan lacks start over, live events still restart if the channel supports
            // it. This path calls the player directly with true, not through startOver(), so menus
            // are not hidden here.
            if (!capabilities.getPlan().includesStartOver() && event.isLive()) {
                if (capabilities.isAnonymous()) openAnonymousUpgrade("")
                else {
                    if (channel.hasStartOver()) { interactor.player.startOver(event, true) }
                    else { onAction(EventAction.RequestFeatureAction(channelId = event.getChannelId(), feature = ChannelFeature.StartOver)) }
                }
            }
            else if (event.isLive()) {
                if (capabilities.canPlay(event)) {
                    // With start over enabled, the channel must also support it, or the feature is
                    // requested. With it disabled, startOver still runs and passes false to the
                    // player.
                    if (capabilities.isStartOverEnabled()) {
                        if (channel.hasStartOver()) { startOver(event) } else {
                            onAction(EventAction.RequestFeatureAction(channelId = event.getChannelId(), feature = ChannelFeature.StartOver)) }
                        }
                    else { startOver(event)}
                }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
            else if (event.isCatchup()) {
                if (capabilities.canPlayCatchup(event)) {
                    // Catchup restart hides menus only in EventsList or LiveTv, then plays with
                    // the restart flag set to true.
                    if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
                        NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true)) }
                    interactor.player.play(event, true, currentLocation) }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
            else if (event.isVod() && event.isRestartAllowed()) {
                if (capabilities.canPlay(event)) {
                    // A restartable VOD plays from the start with true. When it cannot be played,
                    // anonymous users on LiveTv get the upgrade screen, and everyone else gets
                    // details.
                    if (currentLocation is ContentLocation.EventsList || currentLocation == ContentLocation.LiveTv) {
                        NavigationBus.events.onNext(NavigationEvent.HideMenus(true, true)) }
                    interactor.player.play(event, true, currentLocation) }
                else if (currentLocation == ContentLocation.LiveTv && capabilities.isAnonymous()) { openAnonymousUpgrade("") }
                else { showEventDetail(EventAction.SeeEventDetailAction(event), false) }
            }
        }
        else if (action is EventAction.CancelEpisodeAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            // Every cancel, delete, record and stop-watching path posts RecordingEvent.Changed
            // when it completes.
            val onCancelled: () -> Unit = { notifyRecordingChanged(event) }
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(buildRecordingRequest(event, channel),
                ConfirmCancelAction(ContentType.Episode)), { interactor.cancelRecording(recording, onCancelled) }, containerId)
        }
        else if (action is EventAction.CancelSeasonAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            val onCancelled: () -> Unit = { notifyRecordingChanged(event) }
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(
                buildRecordingRequest(event, channel),

                ConfirmCancelAction(ContentType.Season)), { interactor.cancelSeasonRecording(recording, onCancelled) }, containerId)
        }
        else if (action is EventAction.DeleteRecordingAction) {
            val event = action.event
            val channel = action.channel
            val recording = action.recording
            val onDeleted: () -> Unit = { notifyRecordingChanged(event) }
            val recordingRequest = buildRecordingRequest(event, channel)
            // A recording with a null or empty series id is a single record. One with a series id
            // that is not a series recording is an episode. Anything else is treated as a season.
            val contentType = if (recording.getSeriesId().isNullOrEmpty()) {
                ContentType.SingleRecord
            } else if (!recording.isSeriesRecording()) {
                ContentType.Episode
            } else {
                ContentType.Season
            }
            EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(recordingRequest, ConfirmDeleteAction(
                contentType)), { interactor.deleteRecording(event, recording, onDeleted) }, containerId)
        }

        else if (action is EventAction.RecordAction) {
            val event = action.event
            val channel = action.channel
            analytics.logEvent("Grabar", null)
            if (capabilities.isAnonymous()) { openAnonymousUpgrade("") }
            else if (!capabilities.canRecord(event)) { showUpgradeDialog(channel.getId(), channel.getName(), ChannelFeature.Record) }
            else {
                val onRecorded: () -> Unit = {
                    notifyRecordingChanged(event)
                }
                // Only episodes that are neither recording nor recorded ask for confirmation. A
                // confirmed request passes true to recordEvent. All other recordable events are
                // recorded at once with false.
                if (event.isEpisode() && !event.isRecording() && !event.isRecorded()) {
                    EventActionConfirmationDialog.show(fragmentManager, EventActionConfirmation(
                        EventActionConfirmation.Event2(
                            event.getEventId(),
                            channel.getLogoUrl()?:"",
                            event.getTitle(),
                            event.getSubtitle()?:"",
                            event.getSeasonNumber(),
                            event.getEpisodeNumber(),
                            event.getSeriesId(),
                            event.getDuration().toInt(),
                            0),
                        EventActionConfirmation.Action.RecordAction(ContentType.Episode)), { interactor.recordEvent(event, true, onRecorded) }, containerId) } else { interactor.recordEvent(event, false, onRecorded) }
            }
        }
        else if (action is EventAction.ShowFragmentAction) {

            val fragmentAction = fragment
            // Only a fragment that implements PlaybackCallback is notified. For any other fragment
            // this action does nothing.
            if (fragmentAction is PlaybackCallback) fragmentAction.notifyReady()
        }
        else if (action is EventAction.SeeEventDetailAction) {
            // A null withoutRetry counts as false, so the retry action is kept.
            showEventDetail(action, action.withoutRetry ?: false)
        }
        else if (action is EventAction.SeeAddonDetailAction) {
            showAddonDetail(action.addonId)
        }
        else if (action is EventAction.SeeLast7DaysAction) {
            val channelId = action.channelId
            val parent = fragment.parentFragment
            // Inside a RowsWithHeaderFragment the channel rows open in place. Otherwise navigation
            // goes through the bus. The second argument differs: false here, true for the channel
            // guide.
            if (parent is RowsWithHeaderFragment) { parent.navigateTo(ChannelRowsFragment.newInstance(channelId, false)) }
            else { NavigationBus.events.onNext(NavigationEvent.ShowLast7Days(channelId)) }
        }
        else if (action is EventAction.SeeLorbeRioAction) {
            val channelId = action.channelId
            analytics.logEvent("guia_canal", null)
            val parent = fragment.parentFragment
            if (parent is RowsWithHeaderFragment) { parent.navigateTo(ChannelRowsFragment.newInstance(channelId, true)) }
            else { NavigationBus.events.onNext(NavigationEvent.ShowLorbeRio(channelId)) }
        }

        else if (action is EventAction.WatchLaterAction) {
            val event = action.event
            if (capabilities.isAnonymous()) {
                openAnonymousUpgrade("")
            } else {
                // Recordable events and VOD go to watch later. In the else branch canRecord is
                // already false, so the choice there depends only on channel ownership: an owned
                // channel gets the Record upgrade, otherwise the channel is requested.
                if (capabilities.canRecord(event) || event.isVod()) {
                    interactor.analytics.logEvent("Ver_m\u00e1s_tarde", null)
                    val watchLater = interactor.watchLater
                    val eventId = event.getEventId()
                    interactor.addDisposable(watchLater
                        .accounts.getAccount()
                        .flatMapCompletable(WatchLaterAddMapper(watchLater, eventId))
                        .withSchedulersCompletable(interactor.schedulers)
                        .subscribeBy(onError = WatchLaterError(interactor), onComplete = WatchLaterSaved(event)))
                }
                else {
                    if (capabilities.hasChannel(event.getChannelId()) && !capabilities.canRecord(event)) { showUpgradeDialog(event.getChannelId(), null, ChannelFeature.Record)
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
            interactor.addDisposable(interactor.continueWatching
                .api.removeEvent(eventId)
                .withSchedulersCompletable(interactor.schedulers)
                .subscribeBy(onError = StopWatchingError(interactor), onComplete = StopWatchingDone(onStopped)))

        }
        else if (action != EventAction.RetryAction) {
            if (action == EventAction.ClosePlayerAction) {
                NavigationBus.events.onNext(NavigationEvent.OpenChannels)
                analytics.logEvent("canales_tv", null)
            } else if (action == EventAction.ReloadAction) {
                // Channel ordering opens when allowed. Otherwise anonymous users get the upgrade
                // screen, and others get the ChannelOrdering upgrade dialog.
                if (capabilities.canOrderChannels()) {
                    NavigationBus.events.onNext(NavigationEvent.OpenChannelOrdering)
                } else if (capabilities.isAnonymous()) {
                    openAnonymousUpgrade("")
                } else {
                    onAction(EventAction.RequestFeatureAction(feature = ChannelFeature.ChannelOrdering))
                }
            } else if (action is EventAction.RequestFeatureAction) { showUpgradeDialog(action.channelId?:"", action.channelName, action.feature) } else {
                if (action is EventAction.ShowAnonymousPlanUpgradeAction) {
                    // Reaching this branch always throws.
                    throw NullPointerException()
                }
                else {
                    if (action is EventAction.RequestChannelByIdAction) {
                        val channelId = action.channelId
                        // The upgrade callback requests this channel, then shows the
                        // subscribe-elsewhere dialog with the id it receives.
                        openChannelOrUpgrade(channelId) { interactor.requestChannelUpgrade(channelId) { showSubscribeElsewhereDialog(it) } } } else if (action is EventAction.OpenAnonymousUpgradeAction) {
                            openAnonymousUpgrade(action.claimBtnText)
                        } else
                    if (action is EventAction.ShowCornerFragmentAction) {
                                openTitleFragment(action.title, action.cornerCode) } else if (action is EventAction.OpenPinConfirmationAction) {
                         val event = action.event

                        val logo = action.logo
                        // After the PIN is confirmed, the event plays with withoutRetry set to
                        // true.
                        val onPinConfirmed: () -> Unit = { handleEventClick(event, true) }
                        val pinFragment = ConfirmPinFragment.newInstance(onPinConfirmed,
                            stringProvider.getString(R.string.control_parental_set_code_message_with_missing_title), logo, false)
                        // Shown over the player when it is on top, otherwise in the main dock
                        val containerViewId = if (fragmentManager.topFragment() is PlayerFragment) R.id.playerOverlayFL else R.id.main_fragment_dock
                        // The same tag names both the fragment and its back-stack entry, so
                        // popping that entry removes the PIN screen.
                        fragmentManager.beginTransaction()
                            .add(containerViewId, pinFragment, "confirm_parental_control_pin")
                            .addToBackStack("confirm_parental_control_pin")
                            .commit() }
                }
            }
        }
    }

    /**
     * Does nothing unless the parent is a RowsWithHeaderFragment.
     */
    fun sendToParent(fragmentToSend: RowsWithHeaderFragment.Content) {
        val parent = fragment.getParentFragment()
        if (parent is RowsWithHeaderFragment) {
            parent.navigateTo(fragmentToSend)
        }
    }


    companion object {
        // Packages that are launched directly without resolving the intent first
        val allowedExternalPackages: Set<String> = setOf("com.google.android.youtube.tv")
    }
}
