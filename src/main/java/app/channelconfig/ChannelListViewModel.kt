package app.channelconfig

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home3.CurrentUserProvider
import app.streams.StreamProvider
import app.manager.ChannelManager
import channels.ChannelListUseCase
import channels.UserChannelListSaver
import channels.UserStore
import com.milevo.android.data.model.ChannelListItem
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

class ChannelListViewModel(
        val getChannelListOnceUseCase: ChannelListUseCase,
        val getUserOnceUseCase: CurrentUserProvider,
        val saveChannelListUseCase: UserChannelListSaver,
        val resetUserLineupUseCase: UserStore,
        val channelManager: ChannelManager,
        val scheduler: StreamProvider,
        val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Read-only view of channelListLiveData, which ChannelListUpdater writes.
     */
    val channelList: LiveData<List<ChannelListItem>>
        get() = channelListLiveData

    val channelListLiveData = MutableLiveData<List<ChannelListItem>>()

    /**
     * Read-only view of stateLiveData. ChannelListErrorHandler and BackgroundLoadedHandler post to
     * it, each wrapped in Event2.
     */
    val state: LiveData<Event2<BackgroundImage>>
        get() = stateLiveData

    val stateLiveData = MutableLiveData<Event2<BackgroundImage>>()

    var fragment: Fragment? = null

    /**
     * A null imageUrl means no background; ChannelListErrorHandler posts that on failure.
     */
    class BackgroundImage internal constructor(val imageUrl: String?)
}
