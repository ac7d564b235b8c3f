package app.epg.actions

import app.content.options.ContentOption
import app.content.options.ContentOptionsMenu
import app.epg.actions.EventActionViewModel.EventAction
import com.milevo.android.data.entity.user.RecordingEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2.LogLevel
import rxutil.applySchedulers

/**
 * Turns a choice from the content options menu into a view-model action.
 */
class OptionSelectListener(
	private val availableOptions: EventMenuController.AvailableEventOptions,
	private val presenter: EventMenuController,
	private val menuOptions: EventMenuController.MenuOptionsData
) : ContentOptionsMenu.OnOptionSelectedListener {
	override fun onOptionSelected(menu: ContentOptionsMenu, option: ContentOption) {
		// Dismissed first so the menu closes whatever the option's outcome.
		menu.dismiss()
		val event = availableOptions.event
		with(presenter.viewModel) {
			when (option) {
				ContentOption.StopWatching -> postAction(EventAction.ClosePlayerAction)
				// WatchFromStart, Watch and WatchLater all post the same play action.
				ContentOption.WatchFromStart -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.Watch -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.WatchLater -> {
					postAction(EventAction.PlayEventAction(event))
				}
				ContentOption.Record -> {
					// The event's channel is resolved first; the mapped result goes to
					// RecordResultHandler.
					val channel = getChannelUseCase.execute(event.sourceId).map(RecordChannelMapper(event))
					val observable = channel.applySchedulers(scheduler)
					addDisposable(observable.subscribeBy(LogExceptionRef(logger14), RecordResultHandler(this)))
				}
				ContentOption.StopRecording -> {
					val channel = getChannelUseCase.execute(event.sourceId)
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.execute(event.eventId)
					// Zip waits for both channel and recording status; if either fails, the error
					// is logged and nothing is dispatched.
					val recordOptions = Singles.zip(channel, recording)
						.map(RecordingStatusMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger14), ActionDispatcher2(option, this)))
				}
				// Same lookup as StopRecording; ActionDispatcher2 receives the option to pick the
				// action.
				ContentOption.DeleteRecording -> {
					val channel = getChannelUseCase.execute(event.sourceId)
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.execute(event.eventId)
					val recordOptions = Singles.zip(channel, recording)
						.map(RecordingStatusMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger14), ActionDispatcher2(option, this)))
				}
				// Same lookup as StopRecording; ActionDispatcher2 receives the option to pick the
				// action.
				ContentOption.ViewChannel -> {
					val channel = getChannelUseCase.execute(event.sourceId)
					val recording: Single<RecordingEntity> = getEventRecordingStatusUseCase.execute(event.eventId)
					val recordOptions = Singles.zip(channel, recording)
						.map(RecordingStatusMapper(event))
						.applySchedulers(scheduler)
					addDisposable(recordOptions.subscribeBy(LogExceptionReference(logger14), ActionDispatcher2(option, this)))
				}
				ContentOption.ReportErrorEvent -> postAction(EventAction.SeeEventDetailAction(event))
				ContentOption.Cancel -> postAction(EventAction.DismissAction)
				// These options only log; no action is posted.
				ContentOption.LaunchExternalPlayer, ContentOption.AddToFavorites, ContentOption.RemoveFromFavorites -> {
					logger14.log2("EventActionsViewModel", ">>>>> " + option.name + " not implemented yet", LogLevel.ERROR)
				}
				ContentOption.ViewAll -> {
					// ViewAll and ViewChannelCatchUp open the same 7-day view and differ only in
					// the tracked event name.
					analyticsManager.trackEvent("ver_todo", null)
					postAction(EventAction.SeeLast7DaysAction(event.sourceId))
				}
				ContentOption.ViewChannelCatchUp -> {
					analyticsManager.trackEvent("u7d_canal", null)
					postAction(EventAction.SeeLast7DaysAction(event.sourceId))
				}
				ContentOption.ViewChannelOnLive -> postAction(EventAction.SeeLorbeRioAction(event.sourceId))
				ContentOption.WatchLaterCancel -> postAction(EventAction.WatchLaterAction(event))
				ContentOption.RestoreStopWatching -> postAction(EventAction.StopWatchingAction(event))
				ContentOption.ReloadDataEvent -> postAction(EventAction.ReloadAction)
				else -> {}
			}
		}
	}

}
