/*
 * Groups the parental control gate and ten loaders and savers into one object with public
 * read-only properties. It has no behaviour of its own, so each property returns exactly what the
 * constructor was given.
 */
package com.milevo.tvapp.playback

import app.epg.ChannelEventLoader2 as ChannelEventLoader
import app.epg.EventDetailsLoader
import app.epg.MediaDataHolder
import app.epg.MediaRepoRelay
import app.epg.MediaRepositoryHolder
import app.epg.MediaRepositoryHolderFive
import app.epg.MediaRepositoryHolderTwo
import app.home3.ChannelStreamLoader
import channels.ChannelListUseCase
import channels.UserChannelListSaver

/**
 * A plain class rather than a data class, so two instances are equal only if they are the same
 * object. The property names do not always match their types, so go by each declared type.
 */
class PlaybackDependencies(val parentalControlHandler: ParentalControlGate,
                           val getChannelListOnceUseCase: ChannelListUseCase,
                           val getCurrentEpgEventForChannelByNameUseCase: ChannelEventLoader,
                           val saveChannelListUseCase: UserChannelListSaver,
                           val setWatchLaterSecondsUseCase: MediaRepositoryHolderFive,
                           val cancelWatchLaterUseCase: MediaRepositoryHolder,
                           val getEventByEventIdUseCase: MediaRepositoryHolderTwo,
                           val getEventDetailsByEventIdUseCase: EventDetailsLoader,
                           val addPlanUseCase: ChannelStreamLoader,
                           val getSeriesSeasonsWithEpisodesUseCase: MediaDataHolder,
                           val getNextEpisodeUseCase: MediaRepoRelay)
