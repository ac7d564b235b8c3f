/*
 * Holds the dial's channel list and current event for DialFragment and moves a one-step window
 * over a channel's programme: the current event, the one before or the one after. Each lookup runs
 * through subscribeEvent, and its result goes to setCurrentEvent. setCurrentEvent asks the
 * parental gate about the channel and posts the event with its parentalControl flag set. All Rx
 * work uses the supplied scheduler and is registered with addDisposable, so it ends with the view
 * model.
 */
package app.dial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rx.applySchedulers
import app.epg.ChannelEventLoader2
import app.epg.MediaRepositoryHolderOne
import app.epg.MediaRepositoryHolderSix
import app.streams.StreamProvider
import channels.ChannelListUseCase
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.createFakeEvent
import com.milevo.tvapp.playback.ParentalControlGate
import com.milevo.tvapp.playback.PlaybackManager
import contract.UserProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

class DialViewModel(
    private val getCurrentEpgEventForChannelByNameUseCase: ChannelEventLoader2,
    val getNextEventUseCase: MediaRepositoryHolderOne,
    val getPreviousEventUseCase: MediaRepositoryHolderSix,
    val getChannelListOnceUseCase: ChannelListUseCase,
    val userProvider: UserProvider,
    val scheduler: StreamProvider,
    val playbackManager: PlaybackManager,
    val parentalControlHandler: ParentalControlGate,
    val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Private writer behind currentEventData. Values are posted, so observers get them later on
     * the main thread, not at once.
     */
    private val currentEventLiveData: MutableLiveData<Event2<Event?>> = MutableLiveData()

    val channelListLiveData: MutableLiveData<Event2<List<ChannelListItem>>> = MutableLiveData()

    val channelListData: LiveData<Event2<List<ChannelListItem>>> = channelListLiveData

    val currentEventData: LiveData<Event2<Event?>> = currentEventLiveData

    /**
     * Assigned from outside this class. While it is null, both dial moves return early and
     * setCurrentEvent skips the parental check.
     */
    var currentChannel: Channel? = null

    var currentSubscription: Disposable? = null

    private var parentalSubscription: Disposable? = null

    /**
     * Disposes any pending parental check first, so an older result cannot overwrite a newer
     * event. Without a channel the event is posted as is, so null stays null. With a channel, a
     * null event is replaced by the channel's fake event, read when the check answers. The posted
     * copy has parentalControl false when Allowed and true when Disallowed. A failed check is only
     * logged, and nothing is posted.
     */
    fun setCurrentEvent(event: Event?) {
        parentalSubscription?.dispose()
        val currentChannel = this.currentChannel
        if (currentChannel == null) {
            currentEventLiveData.postValue(Event2(event ?: currentChannel?.createFakeEvent()))
            return
        }

        /* Calls to parentalControlHandler to call the parental control actions */
        parentalSubscription = parentalControlHandler
            .checkChannel(currentChannel)
            .applySchedulers(scheduler)
            .subscribeBy(onError = { error ->
                logger.log2("DialFragment", "setCurrentEvent parentalControlHandler: $error")
            }, onSuccess = { result ->
                when (result) {
                    ParentalControlGate.ParentalControlResult.Allowed -> {
                        val event = event ?: this.currentChannel?.createFakeEvent()
                        currentEventLiveData.postValue(Event2(event?.copy(parentalControl = false)))
                    }

                    is ParentalControlGate.ParentalControlResult.Disallowed -> {
                        val event = event ?: this.currentChannel?.createFakeEvent()
                        currentEventLiveData.postValue(Event2(event?.copy(parentalControl = true)))
                    }
                }
            }).also(::addDisposable)
    }

    // -1: previous event, 0: current event, 1: next event
    var dialState: Int = 0

    /**
     * Example: at state 0 with current event id 7, it asks for the event before 7 and sets -1.
     * Pressing left again at -1 does nothing, and pressing right then reloads the channel's
     * current event and sets 0. An event with no id posts null instead of querying. Nothing
     * happens until a first event has been posted.
     */
    fun goToPreviousEvent() {
        if (currentChannel == null || currentEventData.value == null) return
        when (dialState) {
            0 -> {
                val id = currentEventData.value?.content?.id
                if (id == null) {
                    currentEventLiveData.postValue(Event2(null))
                } else {
                    subscribeEvent(getPreviousEventUseCase(id))
                }
                dialState = -1
            }
            1 -> {
                currentChannel?.let {
                    loadChannelEvent(it)
                    dialState = 0
                }
            }
        }
    }

    /**
     * Mirror of goToPreviousEvent: from 0 it fetches the following event and sets 1, from -1 it
     * returns to the current event, and at 1 it does nothing.
     */
    fun goToNextEvent() {
        if (currentChannel == null || currentEventData.value == null) return
        when (dialState) {
            -1 -> {
                currentChannel?.let {
                    loadChannelEvent(it)
                    dialState = 0
                }
            }
            0 -> {
                val id = currentEventData.value?.content?.id
                if (id == null) {
                    currentEventLiveData.postValue(Event2(null))
                } else {
                    subscribeEvent(getNextEventUseCase(id))
                }
                dialState = 1
            }
        }
    }

    /**
     * Disposes the previous request so only the latest lookup reaches setCurrentEvent. A failure
     * calls setCurrentEvent(null), which shows the channel's fake event when a channel is set.
     */
    fun subscribeEvent(source: Single<Event>) {
        currentSubscription?.dispose()
        currentSubscription = source
            .applySchedulers(scheduler)
            .subscribeBy(onError = { setCurrentEvent(null) }, onSuccess = ::setCurrentEvent)
            .also(::addDisposable)
    }

    /**
     * Looks up the channel's current event by the channel's name, not its id.
     */
    fun loadChannelEvent(channel: Channel) {
        subscribeEvent(getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(channel.name))
    }
}
