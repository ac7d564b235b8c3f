/*
 * Connects the event menu controller's key callbacks to a TV action-effect handler: the play,
 * feature, source and search callbacks each wrap their argument in an action effect and pass it to
 * that handler, while the record key first asks the view model for the event's options. The
 * handler is built once at construction and also exposed as actionEffectHandler, so the base class
 * and this class share the same instance.
 */
package app.epg.actions

import actioneffect.TvActionEffectHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AnalyticsTracker
import app.channels.ChannelScreenActions
import app.content.options.ContentLocation
import app.epg.actions.EventActionViewModel.EventAction as ActionEffect
import app.guide2.MessageSink
import app.home3.ChannelStreamLoader.ChannelFeature
import com.milevo.android.data.model.Event
import contract.StringResolver
import contract.UserProvider
import contract.UserSessionStore
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import extensions.applySchedulers

class EventActionsFragmentPresenter(fragment: Fragment, fragmentManager: FragmentManager?, viewModel: EventActionsViewModel, currentLocation: ContentLocation,
                                    logger: Logger2, userSessionStore: UserSessionStore, stringResolver: StringResolver, userProvider: UserProvider,
                                    channelScreenActions: ChannelScreenActions, messageSink: MessageSink, containerId: Int, analytics: AnalyticsTracker
) : EventMenuController(fragment, fragmentManager, viewModel, currentLocation) {

    /**
     * When no fragment manager is given, the fragment's parent fragment manager is used instead.
     */
    val actions = TvActionEffectHandler(fragment, fragmentManager ?: fragment.parentFragmentManager, viewModel, userSessionStore, currentLocation, analytics, stringResolver, userProvider, channelScreenActions, messageSink, containerId, logger)

    /**
     * The record key (red or record): the record action, when the event offers Record.
     * Options are fetched with an EventsList(null) location whatever currentLocation is. The
     * result is stored as pendingAction, errors are only logged, and the subscription is added to
     * the view model's disposables.
     */
    override fun onEventRecord(event: Event) { viewModel.addDisposable(viewModel.optionsController.getOptionsForEvent(event, ContentLocation.EventsList(null)).flatMap(RecordActionProvider(viewModel, event)).applySchedulers(viewModel.scheduler)
        .subscribeBy(onSuccess = { viewModel.pendingAction.value = it }, onError = LogExceptionAdapter(viewModel.logger))) }

    /**
     * Each of these four overrides dispatches at once, with no options lookup and no subscription.
     */
    override fun onEventAction(event: Event) = actions.onAction(ActionEffect.PlayEventAction(event))
    override fun onPlayerAction(feature: ChannelFeature) = actions.onAction(ActionEffect.RequestFeatureAction(feature = feature))
    override fun onSourceAction(channelId: String) = actions.onAction(ActionEffect.RequestChannelByIdAction(channelId))
    /**
     * The claim button text travels unchanged into the upgrade action.
     */
    override fun onSearchAction(claimBtnText: String) = actions.onAction(ActionEffect.ShowAnonymousPlanUpgradeAction(claimBtnText))

    /**
     * Returns the same handler built above, not a new one on each access.
     */
    override val actionEffectHandler get() = actions
}
