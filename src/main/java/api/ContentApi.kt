/*
 * Each method is a Retrofit declaration. The annotation gives the HTTP verb and path, @Path
 * arguments fill the braces, and @Query arguments become URL parameters. Retrofit's RxJava3
 * adapter performs the request only on subscription and delivers the parsed body as an Observable,
 * Single or Completable. Non-2xx answers arrive as errors. The anonymous variants use the same
 * parameters as their counterparts on paths with an extra anonymous segment.
 */
package api

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's content endpoints: channels, and the promotions and rows of the home corners and
 * of the add-ons. The anonymous variants serve anonymous users. Paths are relative to
 * the API base URL.
 */
interface ContentApi {

    /**
     * Returns an Observable, unlike the Single of the other reads. For example, lang "es" requests
     * content/channels?lang=es.
     */
    @GET("content/channels")
    fun getAllChannels(@Query("lang") lang: String): Observable<List<ChannelEntity>>

    /**
     * For example, cornerId "c1" with device "tv" requests
     * content/corners/c1/promotions?device=tv. Retrofit URL-encodes path values.
     */
    @GET("content/corners/{cornerId}/promotions")
    fun getPlanPromotions(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<Slider>>

    /**
     * Same path parameter and device query as the promotions call, but on the rows path, with the
     * body parsed as a list of PaginatedEventsRow.
     */
    @GET("content/corners/{cornerId}/rows")
    fun getPlanContent(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<PaginatedEventsRow>>

    /**
     * Same shape as getPlanPromotions, on the anonymous corner path.
     */
    @GET("content/anonymous/corners/{cornerId}/promotions")
    fun getAnonymousPromotions(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<Slider>>

    /**
     * Same shape as getPlanContent, on the anonymous corner path.
     */
    @GET("content/anonymous/corners/{cornerId}/rows")
    fun getAnonymousContent(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<PaginatedEventsRow>>

    /**
     * The add-on calls filter by a country query rather than by device. For example, addonId "a1"
     * with iso "ES" requests content/addons/a1/promotions?country=ES.
     */
    @GET("content/addons/{addonId}/promotions")
    fun loadAddonDetail(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<Slider>>

    /**
     * Same parameters as loadAddonDetail, on the anonymous add-on path.
     */
    @GET("content/anonymous/addons/{addonId}/promotions")
    fun loadAddonDetailAnonymous(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<Slider>>

    /**
     * Rows for an add-on, with the same country query as its promotions call.
     */
    @GET("content/addons/{addonId}/rows")
    fun loadAddonPlan(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<PaginatedEventsRow>>

    /**
     * Same parameters as loadAddonPlan, on the anonymous add-on path.
     */
    @GET("content/anonymous/addons/{addonId}/rows")
    fun loadAddonPlanAnonymous(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<PaginatedEventsRow>>

    /**
     * Has no query parameter and returns channel entities as a Single, where getAllChannels uses
     * an Observable.
     */
    @GET("content/addons/{addonId}/channels")
    fun loadAddonEvents(@Path("addonId") addonId: String): Single<List<ChannelEntity>>

    // events, search, add-on details, playback positions, recordings and watch later (MediaRepositoryImpl)
    @GET("content/events/{eventId}")
    fun getEvent(@Path("eventId") eventId: String): Single<com.milevo.android.data.model.EventEntity>
    /**
     * onTv is a String and is sent as given.
     */
    @GET("content/events/{eventId}/details")
    fun getEventDetails(@Path("eventId") eventId: String, @Query("onTv") onTvEvent: String): Single<com.milevo.android.data.entity.media.EventDetailsEntity>
    @GET("content/events/{eventId}/chapters")
    fun getParentChapters(@Path("eventId") eventId: String, @Query("tag") tag: String?): Single<com.milevo.android.data.entity.media.ParentChaptersEntity>
    @GET("content/events/{eventId}/seasons")
    fun getSeasonChapters(@Path("eventId") eventId: String): Single<com.milevo.android.data.model.EventSeasonChaptersEntity>
    /**
     * The series id goes in the path and the section in a query parameter.
     */
    @GET("content/series/{seriesId}/events")
    fun getSeriesEvents(@Path("seriesId") seriesId: String, @Query("section") sectionId: String): Single<List<com.milevo.android.data.model.EventEntity>>
    /**
     * Retrofit URL-encodes q, so a query with spaces is sent encoded.
     */
    @GET("content/events")
    fun searchEvents(@Query("q") query: String): Single<List<com.milevo.android.data.model.EventEntity>>
    @GET("content/search/autocomplete")
    fun autocomplete(@Query("q") query: String): Single<com.milevo.android.data.model.AutocompleteSearchResult>
    /**
     * A List query is sent as one channels parameter per element: [a, b] gives
     * channels=a&channels=b, and an empty list sends none.
     */
    @GET("content/search")
    fun searchAdvanced(@Query("q") query: String, @Query("channels") channelIds: List<String>): Single<com.milevo.android.data.model.AdvancedSearchResult>
    /**
     * Three query parameters; all of them are non-null Strings.
     */
    @GET("content/search/shows")
    fun searchShows(@Query("carrier") carrierId: String, @Query("q") query: String, @Query("filter") filter: String): Single<com.milevo.android.data.entity.SearchShowsResultEntity>
    /**
     * A Boolean query is written as true or false, for example cache=true.
     */
    @GET("content/addons/{addonId}")
    fun getAddonDetail(@Path("addonId") addonId: String, @Query("cache") cacheOnly: Boolean): Single<com.milevo.android.data.entity.user.AddonDetailEntity>
    /**
     * seconds travels as a query parameter, and the PUT has no body; the Completable finishes on a
     * 2xx answer.
     */
    @PUT("content/playbacks/{eventId}")
    fun setPlayback(@Path("eventId") eventId: String, @Query("seconds") seconds: Int): io.reactivex.rxjava3.core.Completable
    /**
     * Has no response body to parse, so it returns a Completable.
     */
    @DELETE("content/playbacks/{eventId}")
    fun deletePlayback(@Path("eventId") eventId: String): io.reactivex.rxjava3.core.Completable
    // The account's recordings, each with its status (the recordings cache: RecordingEntityDeserializer reads the list).
    @GET("content/recordings/status")
    fun getRecordingStates(): Single<List<com.milevo.android.data.entity.user.RecordingEntity>>
    /**
     * Uses the same event-id path as addRecording, with DELETE.
     */
    @DELETE("content/recordings/{eventId}")
    fun deleteRecording(@Path("eventId") eventId: String): io.reactivex.rxjava3.core.Completable
    // Records the event (season 1: its whole season); the answer is the recording as scheduled.
    @PUT("content/recordings/{eventId}")
    fun addRecording(@Path("eventId") eventId: String, @Query("season") season: Int): Single<com.milevo.android.data.entity.user.RecordingEntity>
    /**
     * page is sent as a plain number, for example page=2. Paging is up to the caller.
     */
    @GET("content/watchlater")
    fun getWatchLater(@Query("page") page: Int): Single<List<com.milevo.android.data.model.WatchLaterEntity>>
    /**
     * Adds the event with an empty PUT, and deleteWatchLater removes it with DELETE on the same
     * path.
     */
    @PUT("content/watchlater/{eventId}")
    fun addWatchLater(@Path("eventId") eventId: String): io.reactivex.rxjava3.core.Completable
    @DELETE("content/watchlater/{eventId}")
    fun deleteWatchLater(@Path("eventId") eventId: String): io.reactivex.rxjava3.core.Completable
    /**
     * Same page parameter and element type as getRecords, on the pending path.
     */
    @GET("content/recordings/pending")
    fun getPendingRecords(@Query("page") page: Int): Single<List<com.milevo.android.data.entity.media.CalviBexEntity>>
    // The recordings that are done (their show ended), a list per category.
    @GET("content/recordings")
    fun getRecords(@Query("page") page: Int): Single<List<com.milevo.android.data.entity.media.CalviBexEntity>>
}
