package api

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's content endpoints: channels, and the promotions and rows of the home corners and
 * of the add-ons. The anonymous variants serve users without an active plan. Paths are relative to
 * the API base URL.
 */
interface ContentApi {

    @GET("content/channels")
    fun getAllChannels(@Query("lang") lang: String): Observable<List<ChannelEntity>>

    @GET("content/corners/{cornerId}/promotions")
    fun getPlanPromotions(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<Slider>>

    @GET("content/corners/{cornerId}/rows")
    fun getPlanContent(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<PaginatedEventsRow>>

    @GET("content/anonymous/corners/{cornerId}/promotions")
    fun getAnonymousPromotions(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<Slider>>

    @GET("content/anonymous/corners/{cornerId}/rows")
    fun getAnonymousContent(@Path("cornerId") cornerId: String, @Query("device") deviceType: String): Single<List<PaginatedEventsRow>>

    @GET("content/addons/{addonId}/promotions")
    fun loadAddonDetail(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<Slider>>

    @GET("content/anonymous/addons/{addonId}/promotions")
    fun loadAddonDetailAnonymous(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<Slider>>

    @GET("content/addons/{addonId}/rows")
    fun loadAddonPlan(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<PaginatedEventsRow>>

    @GET("content/anonymous/addons/{addonId}/rows")
    fun loadAddonPlanAnonymous(@Path("addonId") addonId: String, @Query("country") iso: String): Single<List<PaginatedEventsRow>>

    @GET("content/addons/{addonId}/channels")
    fun loadAddonEvents(@Path("addonId") addonId: String): Single<List<ChannelEntity>>
}
