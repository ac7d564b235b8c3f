/*
 * Handles a choice from the options menu that the controller built: the menu is dismissed, then
 * the option becomes work on the controller's view model. Simple options post an EventAction at
 * once. Restart first looks up the event's channel, and the recording options look up the channel
 * and its RecordingEntity, on the view model's scheduler. The result is mapped by
 * ChannelActionMapper or EventRecordingMapper before reaching the success handler, and failures
 * are logged. The listener keeps the event and option set that produced the menu, plus the
 * MenuOptionsData.
 */
package app.epg.actions

import app.content.options.ContentOption
import app.content.options.ContentOptionsMenu
import app.epg.actions.EventActionViewModel.EventAction
import com.milevo.android.data.entity.user.RecordingEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2.LogLevel
import extensions.applySchedulers

class OptionSelectListener(
	private val availableOptions: EventMenuController.AvailableEventOptions,
	private val presenter: EventMenuController,
	private val menuOptions: EventMenuController.MenuOptionsData
) : ContentOptionsMenu.OnOptionSelectedListener {
	override fun onOptionSelected(menu: ContentOptionsMenu, option: ContentOption) {
		// Dismissed before any branch, so the menu closes even for options that do nothing.
		menu.dismiss()
		val event = availableOptions.event
		// Inside with, postAction, addDisposable, scheduler, logger and the use cases are all
		// members of the view model.
		with(presenter.viewModel) {
			when (option) {
				// OpenDial posts ClosePlayerAction and Language posts DismissAction; neither uses
				// the event.
				ContentOption.OpenDial -> postAction(EventAction.ClosePlayerAction)
				// WatchNow, Play and PlayCpg all post the same play action.
				ContentOption.WatchNow -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.Play -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.PlayCpg -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.Restart -> {
					// The event's channel is resolved first; the mapped result goes to
					// the action listener.
					val channel = getChannelUseCase.getChannel(event.sourceId).firstOrError().map(ChannelActionMapper(event))
					// firstOrError keeps only the first channel emitted; if the stream completes
					// without one, the Single fails with NoSuchElementException and reaches the
					// error handler.
					val observable = channel.applySchedulers(scheduler)
					addDisposable(observable.subscribeBy(LogExceptionRef(logger), DispatchActionEffectReference(this)))
				}
				ContentOption.Record -> {
					val channel = getChannelUseCase.getChannel(event.sourceId).firstOrError()
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.getRecording(event.eventId)
					// zip waits for both the channel and the recording; if either fails, it ends
					// with that error, which goes to LogExceptionReference.
					val recordOptions = Singles.zip(channel, recording)
						.map(EventRecordingMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger), ActionDispatcher2(option, this)))
				}
				// Same lookup as Record; ActionDispatcher2 receives the option to pick the
				// action.
				ContentOption.DeleteRecording, ContentOption.CancelRecording -> {
					val channel = getChannelUseCase.getChannel(event.sourceId).firstOrError()
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.getRecording(event.eventId)
					val recordOptions = Singles.zip(channel, recording)
						.map(EventRecordingMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger), ActionDispatcher2(option, this)))
				}
				// Same lookup as Record; ActionDispatcher2 receives the option to pick the
				// action.
				ContentOption.CancelEpisode, ContentOption.CancelSeason -> {
					val channel = getChannelUseCase.getChannel(event.sourceId).firstOrError()
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.getRecording(event.eventId)
					val recordOptions = Singles.zip(channel, recording)
						.map(EventRecordingMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger), ActionDispatcher2(option, this)))
				}
				ContentOption.SeeDetail -> postAction(EventAction.SeeEventDetailAction(event))
				ContentOption.Language -> postAction(EventAction.DismissAction)
				ContentOption.Filter, ContentOption.TVGuideList -> {
					logger.log2("EventActionsViewModel", ">>>>> " + option.name + " not implemented yet", LogLevel.ERROR)
				}
				ContentOption.SeeAllContent -> {
					// SeeAllContent and LastSevenDays open the same 7-day view and differ only in
					// the tracked event name.
					analyticsManager.trackEvent("ver_todo", null)
					postAction(EventAction.SeeLast7DaysAction(event.sourceId))
				}
				ContentOption.LastSevenDays -> {
					analyticsManager.trackEvent("u7d_canal", null)
					postAction(EventAction.SeeLast7DaysAction(event.sourceId))
				}
				// WatchLater and StopWatching pass the whole event; LorbeRio and the seven-day
				// actions pass only its sourceId.
				ContentOption.LorbeRio -> postAction(EventAction.SeeLorbeRioAction(event.sourceId))
				ContentOption.WatchLater -> postAction(EventAction.WatchLaterAction(event))
				ContentOption.StopWatching -> postAction(EventAction.StopWatchingAction(event))
				// OrderChannels only triggers a reload; any option not listed here falls to the
				// empty else and is ignored.
				ContentOption.OrderChannels -> postAction(EventAction.ReloadAction)
				else -> {}
			}
		}
	}

}
