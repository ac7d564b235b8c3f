/*
 * Declares Retrofit GET endpoints that fetch JSON documents from a CDN. Each returns an RxJava
 * Observable that emits once the request completes. Carrier ids, language codes and plan, corner
 * or channel names are substituted into the URL templates. The language or section usually sits
 * just before the .json suffix, so one resource is fetched per value. Slider endpoints come in
 * pairs, one of them anonymous, that differ only in file name. Two methods wrap the body in a
 * Response so callers can read the HTTP status themselves; the rest emit the parsed body directly.
 */
package cdn

import com.milevo.android.data.entity.MediaGenreEntity
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.media.FastEventList
import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.entity.media.MediaCategoryEntity
import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.entity.response.GetChannelsResponseEntity
import com.milevo.android.data.entity.user.CarrierEntity
import com.milevo.android.data.entity.user.CdnKeyValuePairEntity
import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.model.SliderLauncherEntity
import com.milevo.android.data.model.WelcomeSlider
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface MediaEndpoints {

    // Falls back to the default carrier when none is given
    @GET("media/carrier/{carrierId}/plans.json")
    fun getCarrierPlans(@Path("carrierId") carrierId: String = "5ea94948bf8cbb0072c89fa6"): Observable<Response<CarrierEntity>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path, unlike every other template here.
     */
    @GET("/media/carrier/{carrierId}/channels.json")
    fun getCarrierChannels(@Path("carrierId") carrierId: String): Observable<Response<List<GetChannelsResponseEntity>>>

    /**
     * From here on no result is wrapped in Response, so a non-2xx status reaches subscribers as an
     * HttpException through onError.
     */
    @GET("media/params/{service}.json")
    fun getCdnParams(
        @Path("service") service: String,
    ): Observable<List<CdnKeyValuePairEntity>>

    @GET("addons/{planId}/channels.json")
    fun getPlanChannels(
        @Path("planId") planId: String,
    ): Observable<List<ChannelEntity>>

    @GET("corners/{cornerId}/channels.json")
    fun getCornerChannels(
        @Path("cornerId") cornerId: String,
    ): Observable<List<ChannelEntity>>

    @GET("fast/{channelName}.json")
    fun getFastEvents(
        @Path("channelName") fastServiceChannelName: String,
    ): Observable<FastEventList>

    /**
     * For example, carrierId "c1" and language "es" request
     * media/carrier/c1/sliders_launcher.es.json.
     */
    @GET("media/carrier/{carrierId}/sliders_launcher.{language}.json")
    fun getLauncherSliders(
        @Path("carrierId") carrierId: String,
        @Path("language") language: String,
    ): Observable<List<SliderLauncherEntity>>

    @GET("media/categories.{lang}.json")
    fun getCategories(
        @Path("lang") lang: String,
    ): Observable<List<MediaCategoryEntity>>

    @GET("media/genres.{lang}.json")
    fun getGenres(
        @Path("lang") lang: String,
    ): Observable<List<MediaGenreEntity>>

    @GET("media/carrier/{carrierId}/welcomeslider.{lang}.json")
    fun getWelcomeSliders(
        @Path("lang") lang: String,
        @Path("carrierId")
        carrierId: String,
    ): Observable<List<WelcomeSlider>>

    @GET("media/carrier/{carrierId}/welcomeslideranonymous.{lang}.json")
    fun getAnonymousWelcomeSliders(
        @Path("lang") lang: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<WelcomeSlider>>

    @GET("media/carrier/{carrierId}/sliderscorners.{language}.json")
    fun getCornerSliders(
        @Path("language") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    /**
     * The Kotlin parameter is named language, but it binds to {lang} because only the annotation
     * value has to match the template.
     */
    @GET("media/carrier/{carrierId}/sliderscornerscine.{lang}.json")
    fun getCornerCinemaSliders(
        @Path("lang") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    @GET("media/carrier/{carrierId}/slidersanonymouscorners.{language}.json")
    fun getAnonymousCornerSliders(
        @Path("language") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    @GET("media/carrier/{carrierId}/slidersanonymouscornerscine.{lang}.json")
    fun getAnonymousCinemaSliders(
        @Path("lang") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    @GET("media/carrier/{carrierId}/slidersfun.{lang}.json")
    fun getFunSliders(
        @Path("lang") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    @GET("media/carrier/{carrierId}/slidersanonymousfun.{lang}.json")
    fun getAnonymousFunSliders(
        @Path("lang") language: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<SliderEntity>>

    /**
     * Lives under mediafree rather than media and takes no carrier id, so the channel name alone
     * selects the file.
     */
    @GET("mediafree/u7dchannel/{channelName}.json")
    fun getU7dChannelShows(
        @Path("channelName") channelName: String
    ): Observable<List<CalviBexEntity>>

    /**
     * Section replaces the language slot, so a section "news" requests last7d.news.json for that
     * carrier.
     */
    @GET("media/carrier/{carrierId}/last7d.{section}.json")
    fun getLast7DaysShows(
        @Path("carrierId") carrierId: String,
        @Path("section") section: String
    ): Observable<List<CalviBexEntity>>

    @GET("media/carrier/{carrierId}/apps.{lang}.json")
    fun getCarrierApps(
        @Path("lang") lang: String,
        @Path("carrierId") carrierId: String,
    ): Observable<List<AppsByCategory>>
}
