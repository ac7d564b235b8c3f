package app.channelconfig

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import app.dial2.ConfigDialPresenter
import app.guide3.ChannelListPresenter
import app.streams.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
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
        val currentUser: CurrentUserProvider,
        val channelListSaver: UserChannelListSaver,
        val userStore: UserStore,
        val channelManager: ChannelManager,
        val tracker: StreamProvider,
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

    /** The screen's list adapter and grid, set with [fragment] while the screen's view exists. */
    var channelListAdapter: ChannelListPresenter? = null
    var gridView: VerticalGridView? = null

    /**
     * The list's keys: center starts or ends moving the selected channel; while moving, up and
     * down swap it with its neighbour. Returns true when the key was used.
     */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val adapter = channelListAdapter ?: return false
        val grid = gridView ?: return false
        val presenter = adapter.presenterSelector.getPresenter(null) as ConfigDialPresenter
        val position = grid.selectedPosition
        if (position < 0) return false
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    presenter.editMode = !presenter.editMode
                    adapter.notifyArrayItemRangeChanged(position, 1)
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (!presenter.editMode) return false
                val target = if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) position - 1 else position + 1
                if (event.action == KeyEvent.ACTION_DOWN && target >= 0 && target < adapter.size()) {
                    adapter.swapItems(position, target)
                    adapter.changed = true
                    grid.selectedPosition = target
                }
                true
            }
            else -> false
        }
    }

    fun hasFocusedContent(): Boolean = fragment?.view?.hasFocus() == true

    /**
     * Saves the edited order when it changed; once saved, the channel manager takes it and the
     * screen closes. A failure is shown and the screen stays.
     */
    fun acceptChanges() {
        val adapter = channelListAdapter ?: return
        if (!adapter.changed) {
            close()
            return
        }
        val channels = adapter.channelItems.toList()
        addDisposable(
            channelListSaver.saveChannelList(channels).applySchedulers(tracker).subscribeBy(
                onError = ShowErrorCallback(this),
                onComplete = {
                    UpdateChannelListAction(this, channels).invoke()
                    close()
                }
            )
        )
    }

    /** Drops the edits: the list is loaded again as the backend keeps it. */
    fun resetChanges() {
        addDisposable(
            getChannelListOnceUseCase.getChannelList(false, true).firstOrError().applySchedulers(tracker)
                .subscribeBy(onError = ShowErrorFunction(this), onSuccess = {
                    channelListAdapter?.changed = false
                    ChannelListUpdater(this).invoke(it)
                })
        )
    }

    /** Leaves the screen for the settings grid it was opened from. */
    fun close() {
        fragment?.parentFragmentManager?.popBackStack()
    }

    /**
     * A null imageUrl means no background; ChannelListErrorHandler posts that on failure.
     */
    class BackgroundImage internal constructor(val imageUrl: String?)
}
