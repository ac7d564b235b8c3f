/*
 * Routes each playback event to the playback manager it wraps. Channel events adjust the dead-man
 * inactivity timer, the EPG event subscription, player visibility and saved VOD positions, and
 * then publish channel or event info; state updates go unchanged to the event subject, and
 * commands go to the command subject. handleError tests a failure against three cases in a fixed
 * order: a geolocation response header, then a DRM license server response, then a
 * behind-live-window condition with bounded retries; anything else becomes a general error
 * carrying a code. Retry counters, timers, subjects and disposables all live on the manager, so
 * this handler keeps no state of its own.
 */
package app.playback.handlers

import android.view.View
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import com.google.gson.Gson
import com.milevo.player.PlayerError
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackEvent.ChannelEvent
import com.milevo.tvapp.playback.PlaybackEvent.PlaybackCommand
import com.milevo.tvapp.playback.PlaybackEvent.StateUpdate
import com.milevo.android.data.model.Service
import app.drm.error.PlayerError as ErrorResponse
import events.AppEvents
import events.EventBus
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import app.content.options.ContentLocation
import logging.Logger2
import playback.LivePlaybackControl
import playback.PlaybackManager2
import playback.VodPlaybackControl

class PlaybackManagerActionHandler(private val receiver: PlaybackManager) : (PlaybackEvent) -> Unit {
    override fun invoke(action: PlaybackEvent) {
        when (action) {
            is ChannelEvent -> {
                // Only channel events are recorded as the last playback event and logged; state
                // updates and commands pass through without logging.
                receiver.logger.property(Logger2.Property.LastPlaybackEventProperty("$action"))
                receiver.logger.log("PlaybackManager", "handlePlaybackEvent($action)")
                when (action) {
                    // The reset runs only when the current player is a LivePlaybackControl, so a
                    // VOD player or a null player is left untouched.
                    ChannelEvent.ClearPlaybackState -> {
                        (receiver.currentPlayer).let { if (it is LivePlaybackControl) it.resetPlayback() }
                    }
                    is ChannelEvent.OnChannelTuned -> {
                        val deadMan = receiver.deadManHandler
                        // Worked case: a premium channel gives enableDeadMan false, so the timer
                        // is neither cancelled nor restarted and deadmanDisabled becomes true; a
                        // free channel cancels and restarts the countdown and sets deadmanDisabled
                        // to false.
                        val enableDeadMan = !action.channel.isPremium
                        if (enableDeadMan) {
                            deadMan.cancelTimer()
                            deadMan.startInactivityTimer()
                        }
                        deadMan.deadmanDisabled = !enableDeadMan
                        // The subscription to the tuned channel's events is started before its
                        // channel info is published.
                        receiver.tvEventManager.subscribe(action.channel)
                        receiver.eventSubject.onNext(StateUpdate.UpdateChannelInfo(action.channel))
                    }
                    is ChannelEvent.OnVodStarts -> {
                        receiver.deadManHandler.cancelTimer()
                        receiver.deadManHandler.startInactivityTimer()
                        // The timer above is restarted for every VOD, but deadmanDisabled is set
                        // only when a channel comes with the event, so without a channel it keeps
                        // its previous value.
                        action.channel?.let {
                            receiver.deadManHandler.deadmanDisabled = true
                            receiver.eventSubject.onNext(StateUpdate.UpdateChannelInfo(it))
                        }
                        // Event info is published whether or not the VOD carried a channel.
                        receiver.eventSubject.onNext(StateUpdate.UpdateEventInfo(action.event))
                    }
                    is ChannelEvent.OnLiveEventFinished -> {
                        receiver.tvEventManager.subscribe(action.channel)
                        receiver.deadManHandler.startInactivityTimer()
                    }
                    is ChannelEvent.OnTimeshiftEventFinished -> {
                        // Unlike the live case, this uses the manager's current channel and not
                        // one from the event; with no current channel, only the timer is started.
                        receiver.getCurrentChannel()?.let { receiver.tvEventManager.subscribe(it) }
                        receiver.deadManHandler.startInactivityTimer()
                    }
                    ChannelEvent.OnVodFinished, ChannelEvent.OnEventFinished -> {
                        receiver.deadManHandler.startInactivityTimer()
                        // The view is hidden and PlayerClosed is broadcast on the global event bus
                        // before the player is stopped.
                        receiver.playerView?.visibility = View.INVISIBLE
                        val playerClosed = AppEvents.PlayerClosed()
                        EventBus.events.onNext(playerClosed)
                        receiver.stopPlayer()
                    }
                    is ChannelEvent.ClearVodSavedPosition -> {
                        receiver.currentPlayer?.let { playbackControl ->
                            val isAdActive = playbackControl is playback.AutoReleasePlaybackManager
                            // The saved position is removed only for a VOD control that is not an
                            // AutoReleasePlaybackManager; the removal runs on the recording
                            // scheduler, logs its errors, and is added to the manager's composite
                            // disposable.
                            if (playbackControl is VodPlaybackControl && !isAdActive) {
                                receiver.playbackMangerHandler.cancelWatchLaterUseCase.mediaRepository.removeEvent(playbackControl.event.eventId)
                                    .subscribeOn(receiver.scheduler.getRecordingStream())
                                    .observeOn(receiver.scheduler.getRecordingStream())
                                    .subscribeBy(onError = receiver.logger::logException)
                                    .addTo(receiver.compositeDisposable)
                            }
                        }
                    }
                    is ChannelEvent.OnPlaybackError -> handleError(action.error)
                    is ChannelEvent.PlayNextChapter -> {
                        // The next chapter is played as a VOD with the flag set to false and the
                        // player as its content location.
                        receiver.playVod(action.event, false, ContentLocation.Player)
                    }
                }
            }
            is StateUpdate -> {
                receiver.eventSubject.onNext(action)
            }
            is PlaybackCommand -> {
                receiver.commandSubject.onNext(action)
            }
        }
    }

    private fun handleError(error: Throwable) {
        // True for every service except TVUp, and it decides which geolocation error type a header
        // produces.
        val isGenericGeoError = receiver.service != Service.TVUp
        val geolocationErrorKey = "x-tvup-reason"
        // Worked case: a header is present only when the cause is an InvalidResponseCodeException.
        // Off TVUp, any header value gives GenericPlayerError. On TVUp, only a first value of
        // "eurocopa" gives EuroCupPlayerError; a value of ["other"] gives null, so handling goes
        // on to the DRM check.
        val playback = (error.cause as? InvalidResponseCodeException)?.headerFields?.get(geolocationErrorKey)
            ?.let { values ->
                if (isGenericGeoError) PlayerError.GenericPlayerError(error)
                else PlayerError.EuroCupPlayerError(error).takeIf { values.firstOrNull() == "eurocopa" }
            }
        if (playback != null) {
            receiver.logger.log("PlaybackManager", "HeaderPlayerError: ${playback.cause.message.orEmpty()}", Logger2.LogLevel.ERROR)
            val strResId = when (playback) {
                is PlayerError.EuroCupPlayerError -> R.string.player_error_geolocation_eurocpa
                is PlayerError.GenericPlayerError -> R.string.player_error_geolocation_generic
            }
            receiver.emitPlaybackError(receiver.stringProvider.getString(strResId))
            // Returning here keeps a geolocation failure from also being reported as a DRM or
            // general error.
            return
        }

        // The cause chain must be exactly DrmSessionException, then MediaDrmCallbackException,
        // then InvalidResponseCodeException; if any link differs, the result is null and the
        // general branch runs.
        val responseCodeException = (error.cause as? DrmSessionException)
            ?.takeIf { drmSessionException -> drmSessionException.cause is MediaDrmCallbackException }
            ?.let { drmSessionException -> (drmSessionException.cause as MediaDrmCallbackException).cause as? InvalidResponseCodeException }

        if (responseCodeException != null) {
            val errorResponse: ErrorResponse =
                try {
                    // The body is decoded with the platform default charset; if parsing throws, a
                    // default ErrorResponse is used and nothing is rethrown.
                    Gson().fromJson(String(responseCodeException.responseBody, Charset.defaultCharset()), ErrorResponse::class.java)
                } catch (e: Exception) {
                    ErrorResponse()
                }
            receiver.logger.log("PlaybackManager", "DRM error · code: ${errorResponse.errorCode} msg: ${errorResponse.message}", Logger2.LogLevel.ERROR)
            val context = receiver.context
            val stringProvider = receiver.stringProvider
            val urlAccount =
                receiver.configProvider.getConfig().urlAccount
            // If the resolved code has no message resource, the general error string formatted
            // with "515" is used instead.
            val messages =
                ErrorResponse.messages[errorResponse.resolveErrorCode()]?.let { res ->
                    var message = stringProvider.getString(res)
                    // Worked case: raw text "See {url_account}" with urlAccount "u" becomes "See
                    // u"; when urlAccount is null the map is empty and the placeholder stays; when
                    // context resources are null the message becomes empty.
                    if (message.contains("url_account")) {
                        // The placeholder is filled into the raw resource text
                        message = context.resources?.getString(res).orEmpty()
                        mapOf("url_account" to urlAccount.orEmpty())
                            .takeIf { urlAccount != null }
                            .orEmpty()
                            .mapKeys { "\\{${it.key}\\}" }
                            .forEach { (toReplace, replacement) ->
                                message = message.replace(toReplace.toRegex(), replacement)
                            }
                    }
                    message
                } ?: stringProvider.getFormattedString(R.string.error_general, "515")

            // FreeGeoblocking errors are looked up by their raw errorCode in freemiumFeatures, and
            // when no entry matches, no error is emitted at all.
            if (errorResponse.resolveErrorCode() == ErrorResponse.ErrorCode.FreeGeoblocking) {
                receiver.freemiumFeatures[errorResponse.errorCode]
                    ?.let { freemiumMessage ->
                        receiver.eventSubject.onNext(
                            StateUpdate.OnPlaybackError(
                                PlaybackManager.PlaybackFailure.FreemiumDrmError(
                                    messages,
                                    freemiumMessage
                                )
                            )
                        )
                    }
            } else {
                // Every other DRM code emits DrmError with the retryable flag taken from the
                // resolved error code.
                receiver.eventSubject.onNext(
                    StateUpdate.OnPlaybackError(
                        PlaybackManager.PlaybackFailure.DrmError(messages, errorResponse.resolveErrorCode().retryable)
                    )
                )
            }
        } else {
            // Outside the geolocation and DRM cases, the message, the cause and the stack trace
            // are logged separately before dispatching on the cause.
            receiver.logger.log("PlaybackManager", "PlaybackException: ${error.message ?: ""}", Logger2.LogLevel.ERROR)
            receiver.logger.log("PlaybackManager", "PlaybackException cause: ${error.cause}", Logger2.LogLevel.ERROR)
            receiver.logger.logException(error)
            when (error.cause) {
                is BehindLiveWindowException
                -> {
                    // Retries are counted within a two-minute window
                    val now = System.currentTimeMillis()
                    // Worked case: failures at 0s, 30s and 60s give counts 1, 2 and 3 and each one
                    // retries; at 90s the count is 4 and the playlist error is shown; at 200s more
                    // than 120s have passed since 0s, so the count resets to 1.
                    if (now - receiver.retryWindowStart > TimeUnit.MINUTES.toMillis(2)) {
                        receiver.retryCount = 1
                        receiver.retryWindowStart = now
                    } else receiver.retryCount++
                    if (receiver.retryCount <= 3) {
                        receiver.logger.log("PlaybackManager", "retrying [n, channelId] [${receiver.retryCount}, ${receiver.getCurrentChannel()?.id}] error ${error.cause}", Logger2.LogLevel.ERROR)
                        // The last played channel is replayed with flags false and true; when
                        // there is none, nothing plays, but the count has already been increased.
                        receiver.channelManager.lastPlayed?.let { receiver.playChannel(it, false, true) }
                    } else {
                        receiver.emitPlaybackError(receiver.stringProvider.getString(R.string.player_error_playlist_exception))
                    }
                }
                else -> {
                    // An ExoPlaybackException's type is looked up in errorMessages; an unmapped
                    // type or any other exception falls back to "510".
                    val exceptionType = when (error) { is ExoPlaybackException -> PlaybackManager2.errorMessages[error.type]; else -> null } ?: "510"
                    receiver.emitPlaybackError(receiver.stringProvider.getFormattedString(R.string.error_general, exceptionType))
                }
            }
        }
    }

}
