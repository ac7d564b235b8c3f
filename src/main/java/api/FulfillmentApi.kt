package api

import com.milevo.android.data.entity.response.UserAddonsResponse
import com.milevo.android.data.entity.user.AddPlan
import com.milevo.android.data.model.GooglePlayNotifyFulfillmentBody
import com.milevo.android.data.model.Quota
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user endpoints together with what the user is entitled to: plans, add-ons, the recording
 * quota and store purchases. Paths are relative to the API base URL.
 */
interface FulfillmentApi : UserApi {

    @POST("fulfillment/plans")
    fun addPlan(@Body addPlan: AddPlan): Completable

    @PUT("fulfillment/users/{userId}/plan/{planId}")
    fun updateUserPlan(@Path("userId") userId: String, @Path("planId") planId: String): Completable

    @GET("fulfillment/addons")
    fun getAddons(): Single<UserAddonsResponse>

    @GET("fulfillment/quota")
    fun getQuota(): Single<Quota>

    /**
     * Tells the backend of a store purchase, which it checks before granting the product.
     */
    @POST("fulfillment/{platform}/purchases")
    fun notifyGooglePlayPurchase(
        @Path("platform") platform: String,
        @Body body: GooglePlayNotifyFulfillmentBody,
    ): Completable
}
