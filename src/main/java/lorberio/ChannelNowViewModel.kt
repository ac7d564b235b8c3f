/*
 * Holds the shared state for the channel-now screen: channels still awaiting loading, the seeded
 * first page, page results and EPG events. Collaborator classes in this package write the mutable
 * LiveData fields directly, while observers read the read-only LiveData views. Both lateinit
 * fields must be assigned before they are read. paginationInfoProvider is set once the channel
 * list loads.
 */
package lorberio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.epg.ChannelDependencies
import app.epg.MediaStore
import app.streams.StreamProvider
import channels.ChannelListUseCase
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import com.milevo.android.data.model.PaginationInfoProvider
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

internal class ChannelNowViewModel(
  val getAllChannelsNowInfoUseCase: MediaStore,
  val getChannelNowEpgUseCase: ChannelDependencies,
  val getChannelListOnceUseCase: ChannelListUseCase,
  val scheduler: StreamProvider,
  val logger: Logger2) : DisposableViewModel(logger) {

  val channelsNowSeedState: MutableLiveData<ChannelsNowSeed> = MutableLiveData()
  val channelsNowResult: MutableLiveData<Event2<List<ChannelNow>>> = MutableLiveData()
  val epgResult: MutableLiveData<Event2<ChannelNowEpg>> = MutableLiveData()
  lateinit var paginationInfoProvider: PaginationInfoProvider

  lateinit var clearPastEventsListener: ClearPastEventsListener

  /**
   * Channels not yet loaded into a page; each loaded page's channels are removed from it.
   */
  val channels: MutableList<Channel> = ArrayList()
  val seedState: LiveData<ChannelsNowSeed> = channelsNowSeedState
  val channelsState: LiveData<Event2<List<ChannelNow>>> = channelsNowResult
  val epgState: LiveData<Event2<ChannelNowEpg>> = epgResult

  /**
   * Keeps a mutable list so that later pages and EPG updates can be added to it in place.
   */
  data class ChannelsNowSeed(
    val channelsNow: MutableList<ChannelNow>,
    val paginationInfoProvider: PaginationInfoProvider
  )

  interface ClearPastEventsListener {
    fun clearPastEvents()
  }
}
