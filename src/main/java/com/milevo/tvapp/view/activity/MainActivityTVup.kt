/*
 * Acts as the launch activity: it injects its dependencies, may close itself at once on one device
 * model, and otherwise hands the launch intent to a SplashViewModel whose navigation and error
 * events it observes. The stored "first_time_opened" long decides the early exit. Every launch
 * that gets past the check rewrites that value.
 */
package com.milevo.tvapp.view.activity

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.di.AppComponent
import app.launch.ErrorHandler
import app.launch.NavigationEventHandler
import app.launch.SplashViewModel
import app.playback.preload.ScreenController
import app.prefs.AppPreferences
import javax.inject.Inject
import logging.DeviceModelProperty
import logging.DeviceNameProperty
import logging.Logger2
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

class MainActivityTVup : BaseLocaleActivity() {
    @Inject
    lateinit var viewModelFactory: GlobalViewModelFactory

    @Inject
    lateinit var mainRouter: ScreenController

    @Inject
    lateinit var logger: Logger2

    lateinit var mainActivityViewModel: SplashViewModel

    @Inject
    lateinit var keyValuePairStorage: AppPreferences

    /**
     * Injection must come first, because every field read below is injected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent: AppComponent = appComponent()
        appComponent.inject(this)

        // On the matching device, a stored -1 makes the activity store 0 and finish without
        // routing, unless the intent carries force_restart=true. A missing value also counts,
        // since -1 is the default. Trace: launch one reads -1, stores 0 and finishes; launch two
        // reads 0, goes on and stores -1 below; launch three finishes again.
        if (Build.DEVICE == "SEI300T") {
            if (keyValuePairStorage.getLong("first_time_opened", -1) == -1L && !intent.getBooleanExtra("force_restart", false)) {
                keyValuePairStorage.putLong(
                    "first_time_opened",
                    0
                )
                finish()
                return
            }
        }
        // Reached on every other device and on any launch that passed the check, so the next check
        // on the matching device reads -1 again.
        keyValuePairStorage.putLong(
            "first_time_opened",
            -1
        )

        mainActivityViewModel =
            ViewModelProvider(this, viewModelFactory).get(SplashViewModel::class.java)
        mainActivityViewModel.results.observeEvent(this, NavigationEventHandler(this))
        mainActivityViewModel.errorEvent.observeEvent(this, ErrorHandler(this))
        logger.setProperty(DeviceNameProperty())
        logger.setProperty(DeviceModelProperty())
        // Routing starts only after both event observers and the logger properties are in place.
        mainActivityViewModel.route(this, intent)
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen.
    }
}
