package callbacks

import android.view.View
import app.content.options.ContentLocation
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
import events.EventBus
import extensions.applySchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import playback.LivePlaybackControl
import playback.VodPlaybackControl

/**
 * What the live and VOD players report on the manager's player state stream. Channel events are
 * handled here; state updates are passed on unchanged to the screens (eventFlow) and commands to
 * errorFlow.
 */
class PlaybackStateObserver(private val manager: PlaybackManager) : (PlaybackEvent) -> Unit {
    override fun invoke(event: PlaybackEvent) {
        when (event) {
            is PlaybackEvent.ChannelEvent -> {
                manager.logger.setProperty(Logger2.Property.LastPlaybackEventProperty("$event"))
                manager.logger.debug("PlaybackManager", "handlePlaybackEvent($event)")
                handleChannelEvent(event)
            }
            is PlaybackEvent.StateUpdate -> manager.eventSubject.onNext(event)
            is PlaybackEvent.PlaybackCommand -> manager.errorSubject.onNext(event)
        }
    }

    private fun handleChannelEvent(event: PlaybackEvent.ChannelEvent) {
        val deadMan = manager.deadManHandler
        when (event) {
            is PlaybackEvent.ChannelEvent.OnChannelTuned -> {
                // Premium channels run with the deadman timer off; any other channel restarts it.
                deadMan.deadmanDisabled = event.channel.isPremium
                deadMan.cancelTimer()
                deadMan.startInactivityTimer()
                manager.tvEventManager.subscribe(event.channel)
                manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateChannelInfo(event.channel))
            }
            is PlaybackEvent.ChannelEvent.OnVodStarts -> {
                deadMan.cancelTimer()
                event.channel?.let { manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateChannelInfo(it)) }
                manager.eventSubject.onNext(PlaybackEvent.StateUpdate.UpdateEventInfo(event.event))
            }
            // The event on air is over: the next one of the channel is loaded.
            is PlaybackEvent.ChannelEvent.OnLiveEventFinished -> {
                manager.tvEventManager.subscribe(event.channel)
                deadMan.startInactivityTimer()
            }
            is PlaybackEvent.ChannelEvent.OnTimeshiftEventFinished -> {
                manager.getCurrentChannel()?.let { manager.tvEventManager.subscribe(it) }
                deadMan.startInactivityTimer()
            }
            PlaybackEvent.ChannelEvent.OnVodFinished,
            PlaybackEvent.ChannelEvent.OnEventFinished -> {
                deadMan.startInactivityTimer()
                manager.playerView?.visibility = View.INVISIBLE
                EventBus.post(AppEvents.PlayerClosed())
                manager.stopPlayer()
            }
            PlaybackEvent.ChannelEvent.ClearPlaybackState ->
                (manager.currentPlayer as? LivePlaybackControl)?.resetPlayback()
            is PlaybackEvent.ChannelEvent.PlayNextChapter ->
                manager.playVod(event.event, false, ContentLocation.Player)
            // The VOD was watched to the end: its resume position is dropped (guests keep none).
            is PlaybackEvent.ChannelEvent.ClearVodSavedPosition -> {
                if (manager.currentPlayer is VodPlaybackControl && !manager.getUserCapabilities().isGuest()) {
                    manager.playbackMangerHandler.cancelWatchLaterUseCase.mediaRepository.removeWatchLater(event.event.eventId)
                        .applySchedulers(manager.scheduler)
                        .subscribeBy(onError = manager.logger::logException)
                        .addTo(manager.compositeDisposable)
                }
            }
            is PlaybackEvent.ChannelEvent.OnPlaybackError -> {
                manager.logger.logException(event.error)
                manager.emitPlaybackError(event.error.message ?: event.error.errorCodeName)
            }
        }
    }
}
