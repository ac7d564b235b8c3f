package app.lorberio

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.GroupBySpec
import io.reactivex.rxjava3.core.Single

// The per-channel guide's use cases are the repository holders the view model factory gives it.
typealias GetChannelByIdImpl = channels.GetChannelById
typealias GetCalviBexOfChannelImpl = app.epg.ChannelMediaUserRepositories
typealias GetNextShowsOfChannelImpl = app.epg.MediaRepositoryHolderThree
typealias GetCalviBexForFastChannelImpl = app.epg.ChannelDependencies2

// A row of shows of one channel, and the channel with its rows.
typealias Show = CalviBex
typealias ChannelCalviBex = showdata.ChannelCalviBex

/** The channel's shows of the last seven days, one row per day. */
fun GetCalviBexOfChannelImpl.getShows(channelId: String): Single<List<Show>> =
    mediaRepository.loadCalviBexByChannel(channelId)

/** An external (FAST) channel's last shows, one row per day. */
fun GetCalviBexForFastChannelImpl.getShows(channelId: String): Single<List<Show>> =
    mediaRepository.loadCalviBexByChannel(channelId)

/** The channel's coming shows, from now on, as one row. */
fun GetNextShowsOfChannelImpl.getNextShows(channelId: String): Single<List<Show>> =
    mediaRepository.loadEventsOfChannel(channelId).map { events ->
        listOf(CalviBex(events.size, 1, GroupBySpec(channelId, "next", "", null), events))
    }
