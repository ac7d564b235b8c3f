/*
 * Turns a carrier response into a user entity built on the carrier's anonymous plan. It reuses an
 * anonymous id kept in preferences, or else requests a new one. When no id is stored, the plan
 * store step runs first, then the signed createId call, and its mapped response goes to
 * AnonymousIdSaver. Either way the id ends in UserEntityFactory together with the carrier and the
 * plan.
 */
package app.repository

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single

import android.util.Base64
import com.milevo.android.data.entity.user.CarrierEntity
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import mappers.ResponseMappers

class AnonymousIdFetcher(private val dependencies: UserRepositoryImpl) :
    Function<kl.w_2<CarrierEntity>, Single<*>> {
    override fun apply(res: kl.w_2<CarrierEntity>): Single<*> {
        // A null body, a null plan list or no plan flagged anonymous each ends in an error Single
        // rather than a thrown exception, and find takes the first anonymous plan.
        val carrier = res.b
            ?: return Single.error<Any>(Error("Null body response: $res"))
        val plans = carrier.plans
            ?: return Single.error<Any>(Error("Plan array was null $carrier"))
        val anonPlan = plans.find { it.isAnonymous }
            ?: return Single.error<Any>(Error("Anonymous plan not found: ${carrier.plans}"))
        // A stored id skips both the network call and the plan-saving step.
        val response = dependencies.keyValuePairStorage.getString("user_anonymous_id")?.let {
            Single.just(it)
        } ?: run {
            val savePlans = dependencies.plansDao
                .query()
                .andThen(dependencies.plansDao.toEntities(plans))
            val api = dependencies.api
            val planId = anonPlan.id
            val device = dependencies.deviceSpecProvider.device().deviceId
            val origin = dependencies.packageNameProvider.packageName()
            dependencies.platformProvider.platform()
            val headers = mapOf(
                "x-tvup-planId" to planId,
                "x-tvup-device" to device,
                "origin" to origin,
                "x-tvup-platform" to "ANDROIDTV"
            )
            // The request is signed with an HMAC-SHA1 of the path and an expiry one minute ahead
            val time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + 60
            val key = Base64.decode("=oefE7vgR0/WBOLfsJs7FJcl35v+U5gK7L1Pa5+fIOK4".reversed(), Base64.NO_WRAP)
            // The signed text is the path with the expiry seconds appended. A clock at 5,000 ms
            // gives time 65 and path "/user/createId65", and the token is sent as 65_ followed by
            // each signature byte through toHex, joined with no separator.
            val path = "/user/createId$time"
            val spec = SecretKeySpec(key, "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(spec)
            val signature = mac.doFinal(path.toByteArray(Charsets.UTF_8))
            savePlans
                .andThen(
                    api.createId(
                        headers,
                        "${time}_${
                            signature.map(
                                Byte::toHex
                            ).joinToString("")
                        }",
                        null
                    )
                )
                .map(ResponseMappers.CREATE_ID_RESPONSE)
                .flatMap(AnonymousIdSaver(dependencies))
        }
        return response.map(UserEntityFactory(dependencies, carrier, anonPlan))
    }

}
