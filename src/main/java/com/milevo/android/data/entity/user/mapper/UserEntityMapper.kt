/*
 * Turns a UserEntity into the User model in one expression. Account fields and tokens are copied
 * as they are, and the carrier and parental blocks are rebuilt with defaults. The main plan and
 * each extra plan go through UserPlanEntityMapper.mapUserPlan, so that mapper's defaults apply
 * here too, and so does its failure on a plan without features. The current subscription and its
 * incremental plans are copied field by field into model types. The mapper holds no state, so each
 * call is independent of the others.
 */
package com.milevo.android.data.entity.user.mapper

import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.model.Carrier
import com.milevo.android.data.model.CurrentPlanSubscription
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.android.data.model.User

/**
 * Holds no state, and its single function is internal, so it can only be called from within the
 * same module.
 */
object UserEntityMapper {

    /**
     * Nullable carrier flags default to false, and p2p and cdnBalancer are always built,
     * with empty platform lists when absent. The carrier itself is read without a null check.
     * extraPlans and currentPlanSubscription stay null when their source is null.
     */
    internal fun mapUser(userEntity: UserEntity) = User(
            id = userEntity.id,
            token = userEntity.token,
            status = userEntity.status,
            username = userEntity.username,
            name = userEntity.name,
            email = userEntity.email,
            carrier = Carrier(
                    id = userEntity.carrier.id,
                    code = userEntity.carrier.code,
                    name = userEntity.carrier.name,
                    languages = userEntity.carrier.languages,
                    isHotel = userEntity.carrier.isHotel,
                    urlWipeOut = userEntity.carrier.urlWipeOut,
                    urlQr = userEntity.carrier.urlQR,
                    urlPms = userEntity.carrier.urlPms,
                    urlServices = userEntity.carrier.urlServices,
                    imageMultimedia = userEntity.carrier.imageMultimedia,
                    imageHello = userEntity.carrier.imageHello,
                    logo = userEntity.carrier.logo,
                    whiteLogo = userEntity.carrier.logoBlanco,
                    logoServicio = userEntity.carrier.logoServicio,
                    isP2P = userEntity.carrier.isP2P ?: false,
                    autostart = userEntity.carrier.autoStart,
                    backgrounds = userEntity.carrier.appBackground?.let { appBackground ->
                        Carrier.Backgrounds(
                                mainBackgroundImageUrl = appBackground.backgroundImg,
                                cardBackgroundImageUrl = appBackground.backgroundImgCard,
                        )
                    },
                    freemiumFilter = userEntity.carrier.freemiumFilter ?: false,
                    p2p = Carrier.P2P(
                            isP2P = userEntity.carrier.p2p?.isP2P ?: false,
                            platforms = userEntity.carrier.p2p?.platforms ?: emptyList(),
                    ),
                    upgradeLandingUrl = userEntity.carrier.upgradeLandingUrl,
                    moreContentEnabled = userEntity.carrier.moreContentEnabled ?: false,
                    mySpaceEnabled = userEntity.carrier.mySpaceEnabled ?: false,
                    cdnBalancer = Carrier.CdnBalancer(
                            active = userEntity.carrier.cdnBalancer?.active ?: false,
                            platforms = userEntity.carrier.cdnBalancer?.platforms ?: emptyList()
                    ),
                    iapGoogleEnabled = userEntity.carrier.iapGoogleEnabled ?: false,
            ),
            postcode = userEntity.postcode,
            city = userEntity.city,
            mobile = userEntity.mobile,
            changePassword = userEntity.changePassword,
            plan = UserPlanEntityMapper.mapUserPlan(userEntity.plan),
            anonymousUserId = userEntity.anonymousUserId,
            currentPlanSubscription = userEntity.currentPlanSubscription?.let { currentPlan ->
                CurrentPlanSubscription(
                        packageName = currentPlan.packageName,
                        orderId = currentPlan.orderId,
                        status = currentPlan.status,
                        beginDate = currentPlan.beginDate,
                        nextRenewal = currentPlan.nextRenewal,
                        planId = currentPlan.planId,
                        plan = currentPlan.plan,
                        paymentDate = currentPlan.paymentDate,
                        firstPaymentDate = currentPlan.firstPaymentDate,
                        periodicity = currentPlan.periodicity,
                        paymentMethod = currentPlan.paymentMethod,
                        createdByProductCheckout = currentPlan.createdByProductCheckout,
                        paymentStatus = currentPlan.paymentStatus,
                        incrementalPlans = buildMap {
                            // Walks the keys and looks each one up again, skipping keys whose
                            // value is null, so the result holds only non-null entries. For
                            // example, {"a": X, "b": null} becomes {"a": mapped X}. A null
                            // incrementalPlans map gives an empty map rather than null. Because
                            // buildMap keeps insertion order, the entries follow the source map's
                            // key order.
                            currentPlan.incrementalPlans?.keys?.forEach { key ->
                                currentPlan.incrementalPlans[key]?.let { incremental ->
                                    put(
                                            key = key,
                                            value = CurrentPlanSubscription.IncrementalPlan(
                                                    orderId = incremental.orderId,
                                                    status = incremental.status,
                                                    beginDate = incremental.beginDate,
                                                    nextRenewal = incremental.nextRenewal,
                                                    planId = incremental.planId,
                                                    plan = incremental.plan,
                                                    paymentDate = incremental.paymentDate,
                                                    firstPaymentDate = incremental.firstPaymentDate,
                                                    periodicity = incremental.periodicity,
                                                    paymentMethod = incremental.paymentMethod,
                                                    createdByProductCheckout = incremental.createdByProductCheckout,
                                                    paymentStatus = incremental.paymentStatus,
                                            ),
                                    )
                                }
                            }
                        },
                )
            },
            isAmazonUserAccount = userEntity.isAmazonUserAccount,
            amazonUserId = userEntity.amazonUserId,
            amazonToken = userEntity.amazonToken,
            isGoogleUserAccount = userEntity.isGoogleUserAccount,
            googleUserId = userEntity.googleUserId,
            googleToken = userEntity.googleToken,
            extraPlans = userEntity.extraPlans?.map { UserPlanEntityMapper.mapUserPlan(it) },
            parental = userEntity.parental?.run {
                // Built only when parental is present, otherwise the field stays null. Inside the
                // block a missing enabled counts as true, so parental control is on unless
                // explicitly disabled. A missing pin becomes an empty string, and a missing
                // filterAdultChannels becomes false.
                ParentalControlSettings(
                        enabled = enabled ?: true,
                        pin = pin ?: "",
                        age = ParentalControlSettings.Age.values().first {
                            // A missing age is treated as "TP", and every "+" is removed before
                            // comparing with Age.value, so "18+" would match an entry whose value
                            // is "18". The call uses first rather than firstOrNull, so an age
                            // string that matches no entry throws NoSuchElementException and the
                            // whole user mapping fails.
                            it.value == (age ?: "TP").replace("+", "")
                        },
                        filterAdultChannels = filterAdultChannels ?: false,
                        timeFrames = timeFrames?.mapNotNullTo(HashSet()) {
                            // Only the exact, case-sensitive strings Morning, Afternoon and Night
                            // are kept, and mapNotNullTo drops any other string. Collecting into a
                            // HashSet removes duplicates, so ["Night", "night", "Night"] gives
                            // {Night}. A null timeFrames list gives an empty set.
                            when (it) {
                                "Morning" -> ParentalControlSettings.Time.Morning
                                "Afternoon" -> ParentalControlSettings.Time.Afternoon
                                "Night" -> ParentalControlSettings.Time.Night
                                else -> null
                            }
                        } ?: emptySet()
                )
            },
            norvaRen = userEntity.norvaRen,
            pinEnabled = userEntity.pinEnabled,
    )
}
