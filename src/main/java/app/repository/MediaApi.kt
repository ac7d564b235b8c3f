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
import uh.a_2
import uh.o_2

import java.util.Date

/**
 * Reads in this interface return o_2 and writes or removals return a_2. Implementations must also
 * provide CacheClearable.
 */
interface MediaApi : CacheClearable {
    fun loadChannelsNow(channels: List<Channel>): o_2<List<ChannelNow>>

    fun loadItemsRows(section: String, sections: List<String>): o_2<List<ItemsRow>>

    fun saveEventPosition(event: Event, position: Int): a_2

    fun loadSlidersByType(type: String): o_2<List<Slider>>

    fun loadPaginatedRows(): o_2<List<PaginatedEventsRow>>

    fun loadCalviBex(query: String, order: GroupBy): o_2<List<CalviBex>>

    fun checkFavorite(id: String): o_2<Boolean>

    fun loadEventSummary(eventId: String): o_2<Event>

    fun loadCalviBexByUser(userId: String): o_2<List<CalviBex>>

    fun loadEventsByFilter(categories: List<MediaCategory>, genres: List<MediaGenre>): o_2<List<Event>>

    fun loadAddonInfo(addonId: String): o_2<AddonDetail>

    fun loadEventDetailsWithSimilars(eventId: String, onTvEvent: String): o_2<DetailedEventWithSimilars>

    fun loadHomePaginatedRows(): o_2<List<PaginatedEventsRow>>

    fun saveEvents(events: List<EventEntity>): a_2

    fun loadEventWithSimilars(eventId: String): o_2<DetailedEventWithSimilars>

    fun loadEventById(eventId: String): o_2<Event>

    fun loadSliders(type: String): o_2<List<Slider>>

    fun loadEventByKey(eventId: String): o_2<Event>

    fun loadItemsRowsForPlan(
        plan: UserPlan,
        channels: List<Channel>,
        categories: List<MediaCategory>,
        genres: List<MediaGenre>,
        sections: List<String>
    ): o_2<List<ItemsRow>>

    fun clearEventsBefore(date: Date): a_2

    fun loadChaptersOfKind(eventId: String, kind: Event.Kind, tag: String): o_2<VelvaRia>

    fun getAddonDetailByUrl(addonUrl: String): o_2<AddonDetail>

    fun loadVelvaRia(eventId: String, kind: Event.Kind): o_2<VelvaRia>

    fun loadSlidersOfGroup(group: String): o_2<List<Slider>>

    fun loadChannelEpg(channel: Channel, pageSize: Int): o_2<ChannelNowEpg>

    fun searchAdvanced(query: String, channels: List<Channel>): o_2<AdvancedSearchResult>

    fun loadWelcomeSliders(title: String, width: String, ignoreCache: Boolean): o_2<List<WelcomeSlider>>

    fun loadEventByName(eventId: String): o_2<Event>

    fun loadSlidersByIds(group: String, ids: List<String>): o_2<List<Slider>>

    fun loadCalviBexPage(nextPageOf: String, pageSize: Int, order: GroupBy): o_2<List<CalviBex>>

    fun autocomplete(query: String): o_2<AutocompleteSearchResult>

    fun loadSlidersByGroup(group: String): o_2<List<Slider>>

    fun markWatched(eventId: String): a_2

    fun loadCalviBexByChannel(channel: String): o_2<List<CalviBex>>

    fun removeEvent(eventId: String): a_2

    fun loadEventByUid(eventId: String): o_2<Event>

    fun loadPlaybackState(eventId: String): o_2<UserPlaybackEntity>

    fun getAddonDetail(addonUrl: String): o_2<AddonDetail>

    fun cancelRecording(eventId: String): a_2

    fun loadSlidersFor(group: String): o_2<List<Slider>>

    fun loadEvent(eventId: String): o_2<Event>

    fun removeWatchLater(eventId: String): a_2

    fun searchShows(user: User, channels: List<Channel>, query: String, filter: String): o_2<List<SearchShowsResult>>

    fun setPlaybackPosition(eventId: String, position: Int): a_2

    fun loadEventsForSeries(seriesId: String, sectionId: String): o_2<List<Event>>

    fun loadEventsByQuery(search: String): o_2<List<Event>>

    fun loadRecording(eventId: String): o_2<RecordingEntity>

    fun loadEventsOfChannel(channel: String): o_2<List<Event>>

    fun loadCalviBexFiltered(
        query: String,
        categoryName: MediaCategory.Names,
        ids: List<String>,
        categories: List<MediaCategory>
    ): o_2<List<CalviBex>>

    fun getListRows(section: String, sections: List<String>): o_2<List<ItemsRow>>

    fun loadAllChapters(eventId: String): o_2<List<VelvaRia>>

    fun loadSlidersByIdList(group: String, ids: List<String>): o_2<List<Slider>>

    fun clearWatchHistory(): a_2

    fun loadCalviBexByLimit(limit: Int): o_2<List<CalviBex>>

    /**
     * The arguments and the result are star-projected, so callers have to cast whatever the result
     * yields.
     */
    fun getItems(first: List<*>, second: List<*>, third: List<*>): o_2<*>
}
