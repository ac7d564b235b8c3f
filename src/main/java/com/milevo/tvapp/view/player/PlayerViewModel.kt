package com.milevo.tvapp.view.player

import androidx.lifecycle.o_2

import com.milevo.player.FingerprintInterceptor
import com.milevo.tvapp.playback.PlaybackEvent
import com.milevo.tvapp.playback.PlaybackManager

import contract.ConfigStore
import contract.UserProvider

import app.player.handlers.ClearLoadingHandler
import app.player.handlers.ShowLoadingHandler

import app.setup.DisposableSourcesManager
import app.home3.ChannelStreamLoader
import app.streams.StreamProvider
import bi.g_2
import device.UnpairDeviceUseCase
import extensions.applyCompletableSchedulers
import extensions.applySchedulers
import extensions.applyTimerSchedulers
import logging.Logger2
import mi.d
import mi.g
import mi.h
import pi.a_2
import vh.b_2
import viewmodel.DisposableViewModel
import viewmodel.Event2

import uh.k_2

import java.util.concurrent.TimeUnit

class PlayerViewModel(
  private val unpairDeviceUseCase: UnpairDeviceUseCase,
  private val addPlanUseCase: ChannelStreamLoader,
  private val appStateManager: DisposableSourcesManager,
  private val scheduler: StreamProvider,
  private val userProvider: UserProvider,
  private val playbackManager: PlaybackManager,
  private val configProvider: ConfigStore,
  private val logger: Logger2
) : DisposableViewModel(logger), FingerprintInterceptor.FingerprintListener {
  /**
   * Holds the delayed loading timer from the latest buffering start.
   */
  private var pendingSubscription: b_2? = null
  private var pollingSubscription: b_2? = null
  private val mutableFingerprintVisible = o_2<Boolean>()
  val fingerprintVisible: o_2<Boolean> = mutableFingerprintVisible

  private val mutableMediaInfo = o_2<Event2<PlaybackManager.PlaybackFailure>>()
  private val mutableNextItem = o_2<Event2<PlaybackEvent.PlaybackCommand>>()
  private val mutableFingerprintState = o_2<Event2<FingerprintState>>()
  val mediaInfo: o_2<Event2<PlaybackManager.PlaybackFailure>> = mutableMediaInfo
  val nextItem: o_2<Event2<PlaybackEvent.PlaybackCommand>> = mutableNextItem
  val fingerprintState: o_2<Event2<FingerprintState>> = mutableFingerprintState

  init {
    addDisposable(playbackManager.errorFlow.applySchedulers(scheduler).g(logger::logException) {
      nextItem.j(Event2(it))
    })
    addDisposable(playbackManager.eventFlow
      .applySchedulers(scheduler)
      .g(logger::logException) {
        when (it) {
          is PlaybackEvent.StateUpdate.BufferingShown -> {
            if (it.show) {
              pendingSubscription?.let { sub ->
                if (!sub.g()) sub.dispose()
              }
              // Each buffering start throws away the earlier timer and starts a fresh 3-second
              // wait, so only the latest buffering start can show loading.
              pendingSubscription = k_2.h(3, TimeUnit.SECONDS)
                                      .applyTimerSchedulers(scheduler)
                                      .h(
                                        ClearLoadingHandler(this), onNext = ShowLoadingHandler(this))
            } else {
              // The pending timer is disposed before loading is cleared so it cannot show loading
              // again after buffering has ended.
              pendingSubscription?.let { sub ->
                if (!sub.g()) sub.dispose()
              }
              setLoading(false)
            }
          }
          is PlaybackEvent.StateUpdate.PlaybackErrorEvent -> {
            mediaInfo.j(Event2(it.error))
          }
        }
      })
  }

  override fun onFingerprintOn() {
    // Emits right away and then every ten minutes.
    val sub = k_2.f(0, 10, TimeUnit.MINUTES, a_2.b).applyTimerSchedulers(scheduler)
      .h(logger::logException) {
        fingerprintState.j(
          Event2(
            FingerprintState.ShowFingerPrint(
              Fingerprint(
                userId = userProvider.getUser().id,
              )
            )
          )
        )
      }
    // The new subscription is made before the old one is disposed. Repeated calls leave only one
    // polling subscription held.
    pollingSubscription?.let {
      if (!it.g()) {
        it.dispose()
      }
    }
    pollingSubscription = sub
  }

  override fun onFingerprintOff() {
    pollingSubscription?.let {
      if (!it.g()) {
        it.dispose()
      }
    }
    // The reference is cleared so a later onFingerprintOn has no stale subscription to dispose.
    pollingSubscription = null
    addDisposable(g_2.a.applyCompletableSchedulers(scheduler).d(logger::logException) {
      fingerprintState.j(Event2(FingerprintState.Hidden))
    })
  }

  data class Fingerprint(
    val userId: String,
  )

  /**
   * Either a fingerprint with the current user id is shown, or it is Hidden.
   */
  sealed class FingerprintState {
    data class ShowFingerPrint(val fingerprint: Fingerprint): FingerprintState()
    object Hidden : FingerprintState()
  }
}
