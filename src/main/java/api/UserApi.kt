package api

import com.milevo.android.data.entity.request.CheckAnonymous
import com.milevo.android.data.entity.request.CheckLogin
import com.milevo.android.data.entity.user.CustomChannelList
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.model.DeeplinkTrack
import com.milevo.android.data.model.GoogleUserData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's user endpoints. Paths are relative to the API base URL; the calls that name no
 * device act on the user of the access token the request carries.
 */
interface UserApi {

    /**
     * Logs the paired device in and returns its user.
     */
    @POST("users/devices/{deviceId}/login")
    fun getUser(@Path("deviceId") deviceId: String, @Body checkLogin: CheckLogin): Single<UserEntity>

    /**
     * Logs in through a partner service and returns its user.
     */
    @POST("users/services/{serviceId}/login")
    fun loginWithService(@Path("serviceId") serviceId: String, @Body checkLogin: CheckLogin): Single<UserEntity>

    /**
     * The user of the platform account that the integrity token vouches for.
     */
    @GET("users/platforms/{platform}")
    fun getPlatformUser(
        @Path("platform") platform: String,
        @Query("package") packageName: String,
        @Query("token") token: String,
    ): Single<UserEntity>

    /**
     * Turns the device's user back into an anonymous one.
     */
    @POST("users/devices/{deviceId}/anonymous")
    fun loginAnonymous(@Path("deviceId") deviceId: String, @Body checkAnonymous: CheckAnonymous): Completable

    @POST("users/google")
    fun signInWithGoogle(@Body googleUserData: GoogleUserData): Single<UserEntity>

    @POST("users/me/deeplinks")
    fun reportDeeplink(@Body track: DeeplinkTrack?): Completable

    @POST("users/me/links")
    fun reportLink(@Body track: DeeplinkTrack?): Completable

    @PUT("users/me/channels")
    fun saveCustomChannelList(@Body list: CustomChannelList): Completable

    @DELETE("users/me/channels")
    fun deleteCustomChannelList(): Completable
}
