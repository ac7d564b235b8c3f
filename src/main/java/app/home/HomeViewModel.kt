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
import com.milevo.tvapp.playback.PlaybackManager
import events.AppEvents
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
    fun isDeadManEnabled(): Boolean {
        return deadManHandler.started.get()
    }
}
