package app.home

import androidx.lifecycle.MutableLiveData
import channels.ChannelListUseCase
import app.channels.ChannelScreenActions
import logging.Logger2
import app.guide2.MessageSink
import app.home3.AppKeyConfigForChannels
import app.home3.CurrentUserProvider
import app.home3.LoginCheckUseCase
import app.locale.UserControllerHolder
import app.home3.UserPlansSource
import app.playback.preload.DisposableContainer
import app.session.SessionTimeoutManager
import app.streams.StreamProvider
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import com.milevo.player.NPAWHelper
import com.milevo.tvapp.playback.PlaybackManager
import android.app.Activity
import events.AppEvents
import io.reactivex.rxjava3.core.Scheduler
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * The action and mapper classes read these public properties directly, so renaming one breaks
 * them.
 */
class HomeViewModel constructor(
    val adManager: ChannelScreenActions,
    val playbackManager: PlaybackManager,
    val checkLoginUseCase: LoginCheckUseCase,
    val getUserOnceUseCase: CurrentUserProvider,
    val getPlansUseCase: UserPlansSource,
    val getChannelListOnceUseCase: ChannelListUseCase,
    val getAppKeyConfigurationByKeyCodeUseCase: AppKeyConfigForChannels,
    val userCapabilitiesControllerProvider: UserControllerHolder,
    val deadManHandler: SessionTimeoutManager,
    val disposableHandler: DisposableContainer,
    val appLauncher: MessageSink,
    val scheduler: StreamProvider,
    val npawHelper: NPAWHelper,
    val logger: Logger2,
) : DisposableViewModel(logger) {

    /**
     * resultLiveData is this same object and is still mutable, not a read-only copy.
     */
    val result = MutableLiveData<Event2<AppEvents>>()

    val resultLiveData = result

    /**
     * Null until a listener is assigned. Actions calling it through ?. skip silently while it is
     * null.
     */
    var deadManDialog: SessionTimeoutManager.TimeoutListener? = null

    /**
     * Becomes true once the dead man flow sets started on the handler's shared flag.
     */
    fun isDeadmanEnabled(): Boolean {
        return deadManHandler.isTriggered.get()
    }

    /**
     * The activity this view model serves. It is also the dead man dialog and the listener of the
     * dead man handler, so the timer's warning, timeout and state changes reach it.
     */
    var hostActivity: Activity? = null
        set(value) {
            field = value
            deadManDialog = value as? SessionTimeoutManager.TimeoutListener
            deadManHandler.listener = deadManDialog
        }

    /** The main thread, where app events are observed. */
    val uiScheduler: Scheduler
        get() = scheduler.getChannelStream()

    /** Each app event from the bus goes to the activity through [result]. */
    fun onAppEvent(event: AppEvents) = PostValueAction(this).invoke(event)

    /** An error on the app event stream is logged; the stream itself ends with it. */
    fun onAppEventError(error: Throwable) {
        logger.log("HomeViewModel", "app event error: ${error.message}", Logger2.LogLevel.ERROR)
        logger.logThrowable(error)
    }



    /**
     * Stores the reloaded user with their channels and plans, so the playback permissions follow
     * them.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadHome(user: User, channels: List<*>, plans: List<*>) {
        userCapabilitiesControllerProvider.saveUserSession(
            user, channels as List<ChannelListItem>, plans as List<UserPlan>
        )
    }
}
