/*
 * Reads and writes the user's media data through three sources: the local event, playback and
 * recording stores, the CDN endpoints and the content API. It turns their entities into models.
 * Most reads that give models first join their entities with the categories and genres from
 * loadCategoriesAndGenres, so each such call also subscribes to the media info repository. Writes
 * of playback positions and recordings go to the content API first and reach the local store only
 * after that call completes, so an API error leaves the local copy as it was. Time-based EPG
 * queries read the injected clock, which defaults to System.currentTimeMillis and can be replaced
 * through the constructor.
 */
package app.repository

import addon.dao.EventStore
import addon.dao.PlaybackStore
import addon.dao.RecordingStore
import api.ContentApi
import cdn.MediaEndpoints
import com.milevo.android.data.entity.media.mapper.CalviBexEntityMapper
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.entity.media.mapper.SliderEntityMapper
import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.entity.user.mapper.AddonDetailEntityMapper
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.android.data.model.AutocompleteSearchResult
import com.milevo.android.data.model.CalviBex
import app.guide2.mapEvents
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.GroupBySpec
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.SearchShowsResult
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import com.milevo.android.data.model.VelvaRia
import com.milevo.android.data.model.WelcomeSlider
import com.milevo.android.data.model.SliderEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import logging.Logger2
import java.util.Date
import java.util.Locale

/**
 * The callers name this repository both MediaRepository and MediaRepositoryImpl.
 */
typealias MediaRepository = MediaRepositoryImpl

/**
 * The media repository. The EPG of the user's channels is written to the local event store by the
 * EPG sync and every guide list is read back from it; last-days lists and sliders come from the
 * CDN; details, search, recordings and watch later come from the content API.
 */
class MediaRepositoryImpl(
    val mediaApi: ContentApi,
    private val cdnSync: MediaEndpoints,
    private val eventDao: EventStore,
    val playbackRepository: PlaybackStore,
    private val recordingDao: RecordingStore,
    private val mediaInfoRepository: MediaInfoRepository,
    val configRepository: ConfigRepository,
    val logger: Logger2,
    private val clock: () -> Long = System::currentTimeMillis,
) : MediaApi {

    /** Categories first, genres second: the order the mappers of this package read the pair in. */
    fun loadCategoriesAndGenres(): Single<Pair<List<MediaCategory>, List<MediaGenre>>> =
        Singles.zip(mediaInfoRepository.getCategories(), mediaInfoRepository.getGenres())

    /**
     * Read again on each access, so a change of the device locale reaches the next slider request;
     * it is the language code of the default locale, e.g. "es" for a Spanish locale.
     */
    private val language: String get() = Locale.getDefault().language

    /**
     * Waits for the entity list, then loads categories and genres and maps the list with them;
     * [kind], when given, is handed to the mapper, and an error in either step fails the result.
     */
    private fun Single<List<EventEntity>>.mapToEvents(kind: Event.Kind? = null): Single<List<Event>> =
        flatMap { events -> loadCategoriesAndGenres().map { EventEntityMapper.mapEventList(events, it.first, it.second, kind) } }

    /**
     * Unlike mapToEvents, no kind can be passed here: mapEpgEvent always receives null for it.
     */
    private fun Single<EventEntity>.mapToEvent(): Single<Event> =
        flatMap { event -> loadCategoriesAndGenres().map { EventEntityMapper.mapEpgEvent(event, it.first, it.second, null) } }

    /** The CDN's sliders that are not hidden (isCpg false), in their order, mapped to models. */
    private fun Observable<List<SliderEntity>>.mapToSliders(): Single<List<Slider>> =
        firstOrError()
            .map { list -> SliderActiveFilter.apply(list).sortedWith(SliderComparator<Any>()) }
            .flatMap { sliders -> loadCategoriesAndGenres().map { SliderEntityMapper.mapSliders(sliders, it.first, it.second) } }

    /** An empty Watch Later group of [size] entries; its shows are filled in by the caller. */
    fun buildWatchLaterShows(size: Int): CalviBex = GroupBy.WatchLaterRecord.let {
        // The group's name fills the first two fields of the spec and its title the third, so a
        // Watch Later group can be told apart by GroupBy.WatchLaterRecord.name.
        CalviBex(size, 1, GroupBySpec(it.name, it.name, it.title, null), emptyList())
    }

    /**
     * cacheOnly goes to the API unchanged: loadAddonInfo and getAddonDetailByUrl pass false, while
     * getAddonDetail passes true and builds its fallback with false.
     */
    fun loadAddonEntity(key: String, cacheOnly: Boolean): Single<AddonDetail> =
        mediaApi.getAddonDetail(key, cacheOnly).map(AddonDetailEntityMapper::mapAddonDetail)

    // EPG: written by the sync, read by the guide screens

    override fun saveEvents(events: List<EventEntity>): Completable = eventDao.saveEvents(events)

    /** Removes the events that ended before [date]; one ending exactly at [date] is kept. */
    override fun clearEventsBefore(date: Date): Completable = eventDao.deleteEventsBefore(date.time)

    /** What is on now on each channel, from the saved EPG, in the order of [channels]. */
    override fun loadChannelsNow(channels: List<Channel>): Single<List<ChannelNow>> =
        Singles.zip(eventDao.getEventsForChannels(channels.map { it.name }, clock()), loadCategoriesAndGenres())
            .map { (events, pair) ->
                channels.map { channel ->
                    ChannelNowMapper2(channel, events.filter { it.channelName == channel.name }).apply(pair) as ChannelNow
                }
            }

    /** Ten of the channel's current and coming events, from the [pageSize]-th on, with their count. */
    override fun loadChannelEpg(channel: Channel, pageSize: Int): Single<ChannelNowEpg> {
        // Read once so the page query and the count use the same instant; two clock reads could
        // let an event end between them, and the count would then disagree with the page.
        val time = clock()
        // Both queries must succeed: zip fails as soon as either one fails.
        return Singles.zip(eventDao.getEventsLimited(channel.name, pageSize, time), eventDao.countEvents(channel.name, time))
            .flatMap { (events, count) -> loadCategoriesAndGenres().map(ChannelNowMapper<Any, Any>(channel, events, count)) }
    }

    /**
     * Offset 0 gives the first page of the channel's current and coming events as of now; the
     * channel guide's next-shows row reads it through getNextShows.
     */
    override fun loadEventsOfChannel(channel: String): Single<List<Event>> =
        eventDao.getEventsLimited(channel, 0, clock()).mapToEvents()

    /**
     * Reads only the local EPG and has no API fallback, unlike loadEventByUid.
     */
    override fun loadEvent(eventId: String): Single<Event> = eventDao.getCurrentEvent(eventId).mapToEvent()

    /**
     * Any error of the local lookup, not only a missing row, switches to the content API; the API
     * Single is created on every call but subscribed only when the local lookup fails.
     */
    override fun loadEventByUid(eventId: String): Single<Event> =
        eventDao.getCurrentEvent(eventId).onErrorResumeWith(mediaApi.getEvent(eventId)).mapToEvent()

    /**
     * Reads only the local EPG, through the store's next-event query with the given id.
     */
    override fun loadEventByKey(eventId: String): Single<Event> = eventDao.getNextEvent(eventId).mapToEvent()

    /**
     * Always asks the content API, never the local store, so it also finds events outside the
     * saved EPG.
     */
    override fun loadEventById(eventId: String): Single<Event> = mediaApi.getEvent(eventId).mapToEvent()

    /**
     * Takes two steps: the API event gives the channel (sourceId) and the begin time, then the
     * local EPG gives the saved event before that time on the same channel; without a begin time
     * the current time is used.
     */
    override fun loadPreviousEvent(eventId: String): Single<Event> =
        loadEventById(eventId).flatMap { eventDao.getEventBefore(it.sourceId, it.beginTime?.time ?: clock()).mapToEvent() }

    /**
     * Works like loadPreviousEvent but uses the end time: an event ending at 21:00 gives the saved
     * event after 21:00 on the same channel, and one with no end time gives the event after now.
     */
    override fun loadNextEvent(eventId: String): Single<Event> =
        loadEventById(eventId).flatMap { eventDao.getEventAfter(it.sourceId, it.endTime?.time ?: clock()).mapToEvent() }

    override fun loadEventByName(eventId: String): Single<Event> = mediaApi.getEvent(eventId).mapToEvent()

    override fun loadEventSummary(eventId: String): Single<Event> = mediaApi.getEvent(eventId).mapToEvent()

    /**
     * The search itself runs on the content API; only the mapping uses the categories and genres.
     */
    override fun loadEventsByQuery(search: String): Single<List<Event>> = mediaApi.searchEvents(search).mapToEvents()

    /** The user's watch-later events (the start page's watch-later row), each with where it was left. */
    override fun loadEventsByFilter(categories: List<MediaCategory>, genres: List<MediaGenre>): Single<List<Event>> =
        mediaApi.getWatchLater(0).map { (WatchLaterEventMapper<Any, Any>(this, categories, genres).apply(it) as CalviBex).shows }

    /**
     * Series events come from the API for the given section and are mapped without a kind.
     */
    override fun loadEventsForSeries(seriesId: String, sectionId: String): Single<List<Event>> =
        mediaApi.getSeriesEvents(seriesId, sectionId).mapToEvents()

    override fun loadEventDetailsWithSimilars(eventId: String, onTvEvent: String): Single<DetailedEventWithSimilars> =
        mediaApi.getEventDetails(eventId, onTvEvent).flatMap(EventDetailsLoader(this))

    /**
     * The same call as loadEventDetailsWithSimilars, with an empty onTvEvent.
     */
    override fun loadEventWithSimilars(eventId: String): Single<DetailedEventWithSimilars> =
        mediaApi.getEventDetails(eventId, "").flatMap(EventDetailsLoader(this))

    /**
     * Passes a null tag where loadChaptersOfKind passes [tag]; both map through
     * ParentChaptersLoader with the requested kind.
     */
    override fun loadVelvaRia(eventId: String, kind: Event.Kind): Single<VelvaRia> =
        mediaApi.getParentChapters(eventId, null).flatMap(ParentChaptersLoader(this, kind))

    override fun loadChaptersOfKind(eventId: String, kind: Event.Kind, tag: String): Single<VelvaRia> =
        mediaApi.getParentChapters(eventId, tag).flatMap(ParentChaptersLoader(this, kind))

    /**
     * Categories and genres load before the API call here, so if they fail to load, the chapter
     * request is never made.
     */
    override fun loadAllChapters(eventId: String): Single<List<VelvaRia>> =
        loadCategoriesAndGenres().flatMap { pair ->
            mediaApi.getSeasonChapters(eventId).map(SeasonChaptersMapper2(pair.first, pair.second))
        }

    // playback position, recordings, watch later

    override fun saveEventPosition(event: Event, position: Int): Completable =
        setPlaybackPosition(event.id, position)

    /**
     * The position is saved locally only after the API accepts it; saveEventPosition reaches this
     * method with the event's id.
     */
    override fun setPlaybackPosition(eventId: String, position: Int): Completable =
        mediaApi.setPlayback(eventId, position).andThen(playbackRepository.savePlayback(UserPlaybackEntity(eventId, position)))

    /**
     * Reads only the local playback store, which setPlaybackPosition writes, and never the API.
     */
    override fun loadPlaybackState(eventId: String): Single<UserPlaybackEntity> = playbackRepository.getPlayback(eventId)

    /**
     * Deletes on the server first, then locally, so a server error keeps the local entry.
     */
    override fun removeEvent(eventId: String): Completable =
        mediaApi.deletePlayback(eventId).andThen(playbackRepository.deletePlayback(eventId))

    /**
     * Updates the recordings cache and clears no watch history (the name is the interface's): the account's
     * recordings, each with its status, replace the saved ones, which the options menus read (e.g. Delete for
     * a recorded one). RecordingsViewModel runs it before it lists the recordings (through ConditionalUserMapper).
     */
    override fun clearWatchHistory(): Completable =
        mediaApi.getRecordingStates().flatMapCompletable { recordingDao.clearRecordings().andThen(recordingDao.saveRecordings(it)) }

    /** An event without a saved recording gives status Error: not recorded (what the menus and the record action read). */
    override fun loadRecording(eventId: String): Single<RecordingEntity> = recordingDao.getRecording(eventId)
        .onErrorResumeNext { if (it is androidx.room.rxjava3.EmptyResultSetException) Single.just(RecordingEntity(eventId, eventId, RecordingEntity.RECORDING_STATUS_ERROR, null, null, null, 0)) else Single.error(it) }

    /**
     * As with removeEvent, the local recording is removed only after the API deletion succeeds.
     */
    override fun cancelRecording(eventId: String): Completable =
        mediaApi.deleteRecording(eventId).andThen(recordingDao.deleteRecording(eventId))

    /**
     * What gets saved is the API's answer, not the event, so the stored recording carries the
     * status and fields the server gave it.
     */
    override fun recordEvent(event: Event, season: Int): Completable =
        mediaApi.addRecording(event.id, season).flatMapCompletable { recordingDao.saveRecording(it) }

    override fun markWatched(eventId: String): Completable = mediaApi.addWatchLater(eventId)

    override fun removeWatchLater(eventId: String): Completable = mediaApi.deleteWatchLater(eventId)

    /**
     * Compares the id with each entry's show id; an entry without a show never matches.
     */
    override fun checkFavorite(id: String): Single<Boolean> =
        mediaApi.getWatchLater(0).map { list -> list.any { it.show?.id == id } }

    // last-days lists (CalviBex)

    override fun loadCalviBex(query: String, order: GroupBy): Single<List<CalviBex>> =
        cdnSync.getLast7DaysShows(query, order.key()).firstOrError().flatMap(CalviBexGrouper2(order))

    /**
     * Filters the shows of every row down to the channels in [ids] and keeps rows left empty.
     * GroupBy.Unknown makes the grouper pass a null grouping to the mapper.
     */
    override fun loadCalviBexFiltered(
        query: String,
        categoryName: MediaCategory.Names,
        ids: List<String>,
        categories: List<MediaCategory>
    ): Single<List<CalviBex>> =
        cdnSync.getLast7DaysShows(query, categoryName.realValue).firstOrError()
            .map { rows -> rows.map { row -> row.copy(shows = row.shows.filter { it.channel in ids }) } }
            .flatMap(CalviBexGrouper2(GroupBy.Unknown))

    /**
     * Always grouped by GroupBy.Date, which gives the per-day rows of the channel guide.
     */
    override fun loadCalviBexByChannel(channel: String): Single<List<CalviBex>> =
        cdnSync.getU7dChannelShows(channel).firstOrError().flatMap(CalviBexGrouper2(GroupBy.Date))

    override fun loadCalviBexByUser(userId: String): Single<List<CalviBex>> = loadCalviBexByChannel(userId)

    /**
     * Reads the same per-channel endpoint as loadCalviBexByChannel, with [nextPageOf] as the
     * channel key; the grouping follows [order].
     */
    override fun loadCalviBexPage(nextPageOf: String, pageSize: Int, order: GroupBy): Single<List<CalviBex>> =
        cdnSync.getU7dChannelShows(nextPageOf).firstOrError().flatMap(CalviBexGrouper2(order))

    /** The recordings page: the done recordings (Kind.Record, a row per category), then the pending ones. */
    override fun loadCalviBexByLimit(limit: Int): Single<List<CalviBex>> =
        Singles.zip(mediaApi.getRecords(limit), mediaApi.getPendingRecords(limit)).flatMap { (recorded, rows) ->
            loadCategoriesAndGenres().map {
                // The done recordings come first in the list and the pending ones after; each half
                // is grouped and given its own kind.
                CalviBexEntityMapper.mapCalviBex(recorded, it.first, it.second, GroupBy.Category, Event.Kind.Record) +
                    CalviBexEntityMapper.mapCalviBex(rows, it.first, it.second, GroupBy.PendingRecord, Event.Kind.PendingRecord)
            }
        }

    /**
     * Serves as the flatMap step of each last-days list: it loads categories and genres and maps
     * the CDN rows with them.
     */
    private inner class CalviBexGrouper2(private val order: GroupBy) :
        io.reactivex.rxjava3.functions.Function<List<com.milevo.android.data.entity.media.CalviBexEntity>, Single<List<CalviBex>>> {
        /**
         * GroupBy.Unknown becomes null, so such a caller gives the mapper no grouping; any other
         * order is passed as it is.
         */
        override fun apply(rows: List<com.milevo.android.data.entity.media.CalviBexEntity>): Single<List<CalviBex>> =
            loadCategoriesAndGenres().map { CalviBexEntityMapper.mapCalviBex(rows, it.first, it.second, order.takeUnless { o -> o == GroupBy.Unknown }, null) }
    }

    // sliders

    override fun loadSliders(type: String): Single<List<Slider>> = cdnSync.getCornerSliders(language, type).mapToSliders()

    /**
     * Like loadSliders, but from the anonymous endpoint; loadSlidersByIdList filters its result.
     */
    override fun loadSlidersFor(group: String): Single<List<Slider>> = cdnSync.getAnonymousCornerSliders(language, group).mapToSliders()

    override fun loadSlidersByType(type: String): Single<List<Slider>> = cdnSync.getFunSliders(language, type).mapToSliders()

    override fun loadSlidersOfGroup(group: String): Single<List<Slider>> = cdnSync.getAnonymousFunSliders(language, group).mapToSliders()

    /** The carrier's launcher sliders (home-screen recommendations), [group] being the carrier id. */
    @Suppress("UNCHECKED_CAST")
    override fun loadSlidersByGroup(group: String): Single<List<Slider>> = cdnSync.getLauncherSliders(group, language).firstOrError()
        .flatMap { sliders -> loadCategoriesAndGenres().flatMap { MediaListMapper(this, it.first, it.second).apply(sliders) as Single<List<Slider>> } }

    /**
     * Loads the whole slider set and keeps those whose id is in [ids]; they stay in the CDN's
     * order, not the order of [ids], and an empty [ids] gives an empty list.
     */
    override fun loadSlidersByIds(group: String, ids: List<String>): Single<List<Slider>> =
        loadSliders(group).map { list -> list.filter { it.id in ids } }

    /**
     * The same id filter, applied to the anonymous set from loadSlidersFor.
     */
    override fun loadSlidersByIdList(group: String, ids: List<String>): Single<List<Slider>> =
        loadSlidersFor(group).map { list -> list.filter { it.id in ids } }

    /** The caller passes the user's isAnonymous: an anonymous user gets the anonymous slides. */
    override fun loadWelcomeSliders(title: String, width: String, ignoreCache: Boolean): Single<List<WelcomeSlider>> =
        (if (ignoreCache) cdnSync.getAnonymousWelcomeSliders(language, title) else cdnSync.getWelcomeSliders(language, title))
            .firstOrError()
            .map { list -> list.filter { width in it.platforms }.sortedWith(WelcomeSliderComparator<Any>()) }

    // rows, search, add-ons

    override fun loadPaginatedRows(): Single<List<PaginatedEventsRow>> = mediaApi.getAnonymousContent("home", "ANDROIDTV")

    /**
     * Unlike loadPaginatedRows, which reads the anonymous content, this asks for the plan's home
     * content; both send the platform key ANDROIDTV.
     */
    override fun loadHomePaginatedRows(): Single<List<PaginatedEventsRow>> = mediaApi.getPlanContent("home", "ANDROIDTV")

    /**
     * An empty [sections] keeps every row; otherwise only rows with a listed tag stay, e.g.
     * sections ["news"] keeps just the rows tagged news.
     */
    override fun loadItemsRows(section: String, sections: List<String>): Single<List<ItemsRow>> =
        mediaApi.getPlanContent(section, "ANDROIDTV").map { rows -> rows.filter { it.tag in sections || sections.isEmpty() } }

    /**
     * The same tag filter as loadItemsRows, applied to the anonymous content.
     */
    override fun getListRows(section: String, sections: List<String>): Single<List<ItemsRow>> =
        mediaApi.getAnonymousContent(section, "ANDROIDTV").map { rows -> rows.filter { it.tag in sections || sections.isEmpty() } }

    /**
     * The plan id serves as the section, and the names of the allowed channels become the tag
     * filter; if no channel is allowed, the filter is empty and every row is kept.
     */
    override fun loadItemsRowsForPlan(
        plan: UserPlan,
        channels: List<Channel>,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        allowedChannelIds: List<String>
    ): Single<List<ItemsRow>> = loadItemsRows(plan.id, channels.filter { it.id in allowedChannelIds }.map { it.name })

    /** What is on now on the channels of [first], mapped with the categories and genres of [second] and [third]. */
    override fun getItems(first: List<*>, second: List<*>, third: List<*>): Single<*> =
        eventDao.getEventsForChannels(first.filterIsInstance<Channel>().map { it.name }, clock())
            .map { it.mapEvents(second.filterIsInstance<MediaCategory>(), third.filterIsInstance<MediaGenre>()) }

    override fun autocomplete(query: String): Single<AutocompleteSearchResult> = mediaApi.autocomplete(query)

    /**
     * The API gets the channel ids, not their names.
     */
    override fun searchAdvanced(query: String, channels: List<Channel>): Single<AdvancedSearchResult> =
        mediaApi.searchAdvanced(query, channels.map { it.id })

    /**
     * Only the user's carrier id goes to the API; the mapper's result is cast to the list type.
     */
    override fun searchShows(user: User, channels: List<Channel>, query: String, filter: String): Single<List<SearchShowsResult>> =
        mediaApi.searchShows(user.carrier.id, query, filter).flatMap { entity ->
            loadCategoriesAndGenres().map(SearchShowsResultMapper<Any, Any>(entity)).map { it as List<SearchShowsResult> }
        }

    /**
     * Not limited to the cache, since cacheOnly is false.
     */
    override fun loadAddonInfo(addonId: String): Single<AddonDetail> = loadAddonEntity(addonId, false)

    /**
     * Tries the cache first; on any error, the fallback Single comes from ErrorFallbackMapper,
     * built with this repository, the url and false.
     */
    override fun getAddonDetail(addonUrl: String): Single<AddonDetail> =
        loadAddonEntity(addonUrl, true).onErrorResumeNext(ErrorFallbackMapper<Any, Any>(this, addonUrl, false) as io.reactivex.rxjava3.functions.Function<Throwable, Single<AddonDetail>>)

    override fun getAddonDetailByUrl(addonUrl: String): Single<AddonDetail> = loadAddonEntity(addonUrl, false)

    /** Drops the saved EPG, playback positions and recordings, and the cached categories. */
    override fun clearCache(): Completable = eventDao.clearEvents()
        .andThen(playbackRepository.clearPlaybacks())
        .andThen(recordingDao.clearRecordings())
        .andThen(mediaInfoRepository.clearCache())
}
