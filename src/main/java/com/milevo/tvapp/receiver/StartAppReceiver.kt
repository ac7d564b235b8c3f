/*
 * Decides whether to bring the main activity up after boot or screen-on. Each onReceive pulls its
 * dependencies from the application's component and runs the autostart use case on the provided
 * schedulers. Only in the subscriber is that answer combined with a locally stored override and
 * the action and platform checks. AutostartService registers one instance and disposes its last
 * subscription when it is destroyed.
 */
package com.milevo.tvapp.receiver

import io.reactivex.rxjava3.disposables.Disposable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.di.AppComponent
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.activity.MainActivityTVup
import logging.Logger
import logging.Logger2
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.streams.applySchedulers
import app.streams.StreamProvider
import app.prefs.AppPreferences
import usecase.GetAutostartConfigUseCase

/**
 * This receiver will receive various broadcasts and will start our main activity.
 * @see [ACTIONS]
 */
class StartAppReceiver : BroadcastReceiver() {
  /**
   * Only these two actions can start the activity; any other action still runs the lookup but ends
   * without launching.
   */
  private val ACTIONS = setOf(
    Intent.ACTION_BOOT_COMPLETED,
    Intent.ACTION_SCREEN_ON
  )

  lateinit var logger: Logger
  lateinit var scheduler: StreamProvider
  lateinit var keyValuePairStorage: AppPreferences
  lateinit var getAutostartConfigUseCase: GetAutostartConfigUseCase
  var disposable: Disposable? = null

  override fun onReceive(context: Context?, intent: Intent?) {
    if (context == null) return
    val action = intent?.action ?: return

    // Assumes the application object is a TVUpApplication; the fields below are reassigned on
    // every broadcast, so onReceive must run before handleAutostartDecision reads them.
    val internalComponent =
      (context.applicationContext as TVUpApplication).internalAppComponent
    logger = internalComponent.storageProvider.get()
    scheduler = internalComponent.trackerProvider.get()
    keyValuePairStorage = internalComponent.createPreferencesStore()
    getAutostartConfigUseCase = GetAutostartConfigUseCase(
      userRepository = internalComponent.playlistProvider.get()
    )

    logger.log2("StartAppReceiver", "onReceive: $intent", Logger2.LogLevel.DEBUG)
    // Disposing first keeps at most one pending lookup per receiver instance when broadcasts
    // arrive close together.
    disposable?.dispose()
    disposable = getAutostartConfigUseCase().applySchedulers(scheduler).subscribeBy(
      logger::logException
    ) { autostartEnabled: Boolean ->
      handleAutostartDecision(context, action, autostartEnabled)
    }
  }

  private fun handleAutostartDecision(context: Context, action: String, autostartEnabled: Boolean) {
    // A stored value below 0, including the -1 default, means unset and yields null; 0 means
    // disabled and any positive value enabled, so a stored 0 overrides a use-case result of true.
    val newValue = keyValuePairStorage.getLong("autostart_enabled", -1)
      .let { if (it >= 0L) it != 0L else null }
    val isStartAppEnabled = newValue ?: autostartEnabled
    // Launching is skipped on API 29 (Q) and above, whatever the setting.
    if (action in ACTIONS && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isStartAppEnabled) {
      val mainIntent = Intent(context, MainActivityTVup::class.java)
      mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
      context.startActivity(mainIntent)
    }
  }
}
