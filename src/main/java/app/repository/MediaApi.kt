/*
 * Declares the asynchronous media data contract. It covers current channel programmes and EPG
 * pages, event lookups by several keys, sliders and welcome sliders, item and paginated rows,
 * CalviBex lists, search and autocomplete, addon details, VelvaRia chapters, and per-user state
 * such as favourites, playback positions, recordings, watch later and watch history. Nothing is
 * returned directly, so callers get data or errors only by subscribing. Several methods need data
 * the caller must already hold, such as channel lists, categories, genres or the user's plan.
 */
package app.repository

import com.milevo.android.data.entity.user.RecordingEntity
import com.milevo.android.data.entity.user.UserPlaybackEntity
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.AdvancedSearchResult
import com.milevo.android.data.model.AutocompleteSearchResult
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelNow
import com.milevo.android.data.model.ChannelNowEpg
import com.milevo.android.data.model.DetailedEventWithSimilars
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.SearchShowsResult
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import com.milevo.android.data.model.WelcomeSlider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Date

/**
 * Reads in this interface return Single and writes or removals return Completable. Implementations must also
 * provide CacheClearable.
 */
interface MediaApi : CacheClearable {
    /**
     * Yields ChannelNow values, the channel-plus-events pairing that ChannelNowMapper also builds.
     */
    fun loadChannelsNow(channels: List<Channel>): Single<List<ChannelNow>>

    fun loadItemsRows(section: String, sections: List<String>): Single<List<ItemsRow>>

    /**
     * Takes the whole Event, whereas setPlaybackPosition takes only an event id with the position.
     */
    fun saveEventPosition(event: Event, position: Int): Completable

    fun loadSlidersByType(type: String): Single<List<Slider>>

    fun loadPaginatedRows(): Single<List<PaginatedEventsRow>>

    /**
     * The order argument is a GroupBy value; loadCalviBexPage accepts the same type for paged
     * reads.
     */
    fun loadCalviBex(query: String, order: GroupBy): Single<List<CalviBex>>

    fun checkFavorite(id: String): Single<Boolean>

    fun loadEventSummary(eventId: String): Single<Event>

    fun loadCalviBexByUser(userId: String): Single<List<CalviBex>>

    fun loadEventsByFilter(categories: List<MediaCategory>, genres: List<MediaGenre>): Single<List<Event>>

    fun loadAddonInfo(addonId: String): Single<AddonDetail>

    fun loadEventDetailsWithSimilars(eventId: String, onTvEvent: String): Single<DetailedEventWithSimilars>

    fun loadHomePaginatedRows(): Single<List<PaginatedEventsRow>>

    fun saveEvents(events: List<EventEntity>): Completable

    fun loadEventWithSimilars(eventId: String): Single<DetailedEventWithSimilars>

    /**
     * loadEvent, loadEventById, loadEventByKey, loadEventByName and loadEventByUid each take one
     * string named eventId and yield one Event.
     */
    fun loadEventById(eventId: String): Single<Event>

    fun loadSliders(type: String): Single<List<Slider>>

    fun loadEventByKey(eventId: String): Single<Event>

    /**
     * Needs the plan, channels, categories, genres and section names up front, so callers must
     * load all of them before requesting plan rows.
     */
    fun loadItemsRowsForPlan(
        plan: UserPlan,
        channels: List<Channel>,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        sections: List<String>
    ): Single<List<ItemsRow>>

    /**
     * Takes a java.util.Date cutoff; the Completable carries no count of removed events.
     */
    fun clearEventsBefore(date: Date): Completable

    /**
     * Like loadVelvaRia but with an extra tag string; loadAllChapters yields a list instead of one
     * VelvaRia.
     */
    fun loadChaptersOfKind(eventId: String, kind: Event.Kind, tag: String): Single<VelvaRia>

    fun getAddonDetailByUrl(addonUrl: String): Single<AddonDetail>

    fun loadVelvaRia(eventId: String, kind: Event.Kind): Single<VelvaRia>

    fun loadSlidersOfGroup(group: String): Single<List<Slider>>

    /**
     * ChannelNowMapper builds a ChannelNowEpg from a ChannelNow and a ChannelPagination; pageSize
     * is the caller's choice here, while ChannelPagination itself counts ten events per page.
     */
    fun loadChannelEpg(channel: Channel, pageSize: Int): Single<ChannelNowEpg>

    fun searchAdvanced(query: String, channels: List<Channel>): Single<AdvancedSearchResult>

    /**
     * width is a String rather than a number, and ignoreCache is the only cache switch among these
     * methods.
     */
    fun loadWelcomeSliders(title: String, width: String, ignoreCache: Boolean): Single<List<WelcomeSlider>>

    fun loadEventByName(eventId: String): Single<Event>

    fun loadSlidersByIds(group: String, ids: List<String>): Single<List<Slider>>

    /**
     * Paged form of the CalviBex reads, taking nextPageOf, a page size and an order instead of a
     * query.
     */
    fun loadCalviBexPage(nextPageOf: String, pageSize: Int, order: GroupBy): Single<List<CalviBex>>

    fun autocomplete(query: String): Single<AutocompleteSearchResult>

    fun loadSlidersByGroup(group: String): Single<List<Slider>>

    fun markWatched(eventId: String): Completable

    fun loadCalviBexByChannel(channel: String): Single<List<CalviBex>>

    fun removeEvent(eventId: String): Completable

    fun loadEventByUid(eventId: String): Single<Event>

    fun loadPlaybackState(eventId: String): Single<UserPlaybackEntity>

    fun getAddonDetail(addonUrl: String): Single<AddonDetail>

    fun cancelRecording(eventId: String): Completable

    fun loadSlidersFor(group: String): Single<List<Slider>>

    fun loadEvent(eventId: String): Single<Event>

    fun removeWatchLater(eventId: String): Completable

    /**
     * Needs the User and the channel list besides the query and filter strings.
     */
    fun searchShows(user: User, channels: List<Channel>, query: String, filter: String): Single<List<SearchShowsResult>>

    fun setPlaybackPosition(eventId: String, position: Int): Completable

    fun loadEventsForSeries(seriesId: String, sectionId: String): Single<List<Event>>

    fun loadEventsByQuery(search: String): Single<List<Event>>

    fun loadRecording(eventId: String): Single<RecordingEntity>

    fun loadEventsOfChannel(channel: String): Single<List<Event>>

    /**
     * categoryName is a MediaCategory.Names value, while categories is the full MediaCategory
     * list.
     */
    fun loadCalviBexFiltered(
        query: String,
        categoryName: MediaCategory.Names,
        ids: List<String>,
        categories: List<MediaCategory>
    ): Single<List<CalviBex>>

    fun getListRows(section: String, sections: List<String>): Single<List<ItemsRow>>

    fun loadAllChapters(eventId: String): Single<List<VelvaRia>>

    fun loadSlidersByIdList(group: String, ids: List<String>): Single<List<Slider>>

    fun clearWatchHistory(): Completable

    fun loadCalviBexByLimit(limit: Int): Single<List<CalviBex>>

    /**
     * The three input lists and the result are all untyped, so callers must cast the emitted value
     * themselves.
     */
    fun getItems(first: List<*>, second: List<*>, third: List<*>): Single<*>

    /** Asks the backend to record [event] (season 1: its whole season) and keeps the recording. */
    fun recordEvent(event: Event, season: Int): Completable

    /** The event that ends before [eventId] begins, on the same channel. */
    fun loadPreviousEvent(eventId: String): Single<Event>

    /** The event that begins once [eventId] ends, on the same channel. */
    fun loadNextEvent(eventId: String): Single<Event>
}
