package api

import com.milevo.android.data.entity.pairing.DevicePairingWelcomeEntity
import com.milevo.android.data.entity.request.RefreshTokenBody
import com.milevo.android.data.entity.user.SecureAccessEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's device endpoints: pairing a device with an account and keeping its access token.
 * Paths are relative to the API base URL.
 */
interface DeviceApi {

    /**
     * The welcome texts and the activation code the user enters on the activation page. A null
     * pairingCode asks the backend for the device's current code (or a new one).
     */
    @GET("devices/{deviceId}/welcome")
    fun getPairingWelcome(
        @Path("deviceId") deviceId: String,
        @Query("lang") language: String,
        @Query("code") pairingCode: String?,
    ): Observable<DevicePairingWelcomeEntity>

    /**
     * The access of a device that has been linked to an account; a 4xx answer means the device is
     * not linked (yet).
     */
    @GET("devices/{deviceId}/secureaccess")
    fun getSecureAccess(
        @Path("deviceId") deviceId: String,
        @Query("name") deviceName: String?,
        @Query("alias") deviceAlias: String?,
    ): Observable<SecureAccessEntity>

    /**
     * Trades the stored (expired) token for a new one. A Call, because the refresh runs
     * synchronously inside the HTTP client's interceptor.
     */
    @POST("devices/token")
    fun refreshToken(@Body body: RefreshTokenBody): Call<ResponseBody>

    /**
     * Removes the device's link to its account.
     */
    @DELETE("devices/{deviceId}/secureaccess")
    fun unpairDevice(@Path("deviceId") deviceId: String): Completable
}
