/*
 * Turns the playback manager's command and event streams into one-shot LiveData values for the
 * player screen, and runs the fingerprint overlay and device unpairing. The init block subscribes
 * to both streams. Commands go straight to nextItem. A buffering event starts or cancels a
 * 3-second timer, and a playback error goes to mediaInfo. The fingerprint listener callbacks start
 * and stop a ten-minute tick that posts the current user id. pendingSubscription and
 * pollingSubscription each hold at most one live subscription, and the old one is disposed
 * whenever it is replaced or stopped.
 */
package com.milevo.tvapp.view.player

import androidx.lifecycle.MutableLiveData
import android.content.Context

import com.milevo.player.FingerprintInterceptor
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackManager

import contract.ConfigStore
import contract.UserProvider

import app.player.handlers.ClearLoadingHandler
import app.player.handlers.PlayerErrorHandler
import app.player.handlers.SetLoadingTrueAction
import app.player.handlers.ShowLoadingHandler

import app.setup.DisposableSourcesManager
import app.home3.ChannelStreamLoader
import app.streams.StreamProvider
import io.reactivex.rxjava3.core.Completable
import app.device.UnpairDeviceUseCase
import extensions.applyCompletableSchedulers
import extensions.applySchedulers
import extensions.applyTimerSchedulers
import logging.Logger2
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import viewmodel.DisposableViewModel
import viewmodel.Event2

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class PlayerViewModel(
  private val unpairDeviceUseCase: UnpairDeviceUseCase,
  val addPlanUseCase: ChannelStreamLoader,
  private val appStateManager: DisposableSourcesManager,
  val scheduler: StreamProvider,
  private val userProvider: UserProvider,
  val playbackManager: PlaybackManager,
  val configProvider: ConfigStore,
  val logger: Logger2
) : DisposableViewModel(logger), FingerprintInterceptor.FingerprintListener {
  /**
   * Holds the buffering timer outside addDisposable, so a later buffering event can cancel just
   * this timer.
   */
  private var pendingSubscription: Disposable? = null
  /**
   * Holds the fingerprint interval outside addDisposable, so onFingerprintOff and onCleared can
   * stop it on their own.
   */
  private var pollingSubscription: Disposable? = null
  val mutableFingerprintVisible = MutableLiveData<Boolean>()
  val fingerprintVisible: MutableLiveData<Boolean> = mutableFingerprintVisible

  private val mutableMediaInfo = MutableLiveData<Event2<PlaybackManager.PlaybackFailure>>()
  private val mutableNextItem = MutableLiveData<Event2<PlaybackEvent.PlaybackCommand>>()
  private val mutableFingerprintState = MutableLiveData<Event2<FingerprintState>>()
  val mediaInfo: MutableLiveData<Event2<PlaybackManager.PlaybackFailure>> = mutableMediaInfo
  val nextItem: MutableLiveData<Event2<PlaybackEvent.PlaybackCommand>> = mutableNextItem
  val fingerprintState: MutableLiveData<Event2<FingerprintState>> = mutableFingerprintState

  init {
    // An error in commandFlow goes to logger.logException and ends this subscription, as happens
    // with eventFlow below.
    addDisposable(playbackManager.commandFlow.applySchedulers(scheduler).subscribeBy(logger::logException) {
      mutableNextItem.value = Event2(it)
    })
    addDisposable(playbackManager.eventFlow
      .applySchedulers(scheduler)
      .subscribeBy(logger::logException) {
        when (it) {
          is PlaybackEvent.StateUpdate.ShowBuffering -> {
            // Say ShowBuffering(true) arrives at 0s and again at 2s. The first timer is disposed
            // and the second one fires at 5s. A ShowBuffering(false) before 5s cancels that timer
            // and clears loading at once.
            if (it.show) {
              pendingSubscription?.let { sub ->
                if (!sub.isDisposed) sub.dispose()
              }
              // Observable.timer emits once after 3 seconds and then completes. The first
              // positional argument of subscribeBy is the error handler, so ClearLoadingHandler
              // gets errors and ShowLoadingHandler gets the tick.
              pendingSubscription = Observable.timer(3, TimeUnit.SECONDS)
                                      .applyTimerSchedulers(scheduler)
                                      .subscribeBy(
                                        ClearLoadingHandler(this), onNext = ShowLoadingHandler(this))
            } else {
              pendingSubscription?.let { sub ->
                if (!sub.isDisposed) sub.dispose()
              }
              setLoading(false)
            }
          }
          is PlaybackEvent.StateUpdate.OnPlaybackError -> {
            mutableMediaInfo.value = Event2(it.error)
          }
          // The other updates are Piloto's (PlaybackViewModel).
          else -> {}
        }
      })
  }

  /**
   * The new interval is built before the old one is disposed. Calling this again therefore
   * restarts the cycle with an immediate emission.
   */
  override fun onFingerprintOn() {
    // Emits right away and then every ten minutes.
    val sub = Observable.interval(0, 10, TimeUnit.MINUTES, Schedulers.computation()).applyTimerSchedulers(scheduler)
      .subscribeBy(logger::logException) {
        mutableFingerprintState.setValue(
          Event2(
            FingerprintState.ShowFingerPrint(
              Fingerprint(
                userId = userProvider.getUser().id,
              )
            )
          )
        )
      }
    pollingSubscription?.let {
      if (!it.isDisposed) {
        it.dispose()
      }
    }
    pollingSubscription = sub
  }

  override fun onFingerprintOff() {
    // Disposing the interval first stops further ShowFingerPrint ticks before Hidden is posted.
    pollingSubscription?.let {
      if (!it.isDisposed) {
        it.dispose()
      }
    }
    pollingSubscription = null
    // Hidden goes through applyCompletableSchedulers(scheduler) like the other updates, rather
    // than being set directly in this callback.
    addDisposable(Completable.complete().applyCompletableSchedulers(scheduler).subscribeBy(logger::logException) {
      mutableFingerprintState.value = Event2(FingerprintState.Hidden)
    })
  }

  override fun onCleared() {
    // pollingSubscription is not in the addDisposable list, so it has to be disposed here.
    pollingSubscription?.dispose()
    pollingSubscription = null
    super.onCleared()
  }

  /**
   * Unlinks this device from its account and clears the local state (sources, scheduled work,
   * caches). fingerprintVisible then gets true when that is done and false when it failed; the
   * player screen restarts the app on either value.
   */
  fun unpairDevice(context: Context) {
    // The device is unpaired first, and clearState runs only once that completes. If unpairing
    // fails, clearState is skipped and PlayerErrorHandler receives the error.
    addDisposable(
      unpairDeviceUseCase.execute()
        .andThen(appStateManager.clearState(context))
        .applyCompletableSchedulers(scheduler)
        .subscribeBy(onError = PlayerErrorHandler(this), onComplete = SetLoadingTrueAction(this))
    )
  }

  data class Fingerprint(
    val userId: String,
  )

  sealed class FingerprintState {
    data class ShowFingerPrint(val fingerprint: Fingerprint): FingerprintState()
    /**
     * Hidden carries no data, so it is a single object rather than a data class.
     */
    object Hidden : FingerprintState()
  }
}
