/*
 * Converts a UserPlanEntity into the UserPlan model and is called from both UserEntityMapper and
 * AddonDetailEntityMapper. Plain fields are copied as they are, nullable flags get fixed defaults,
 * and the nested advertisement and subscription blocks are rebuilt with fallback values. The
 * features block is required. Advertisement is null when absent, while subscription is always
 * created. Nothing is cached, so each call builds a fresh model.
 */
package com.milevo.android.data.entity.user.mapper

import com.milevo.android.data.entity.user.UserPlanEntity
import com.milevo.android.data.model.UserPlan
import com.milevo.android.data.model.UserPlanFeatures

object UserPlanEntityMapper {

    /**
     * features!! throws a NullPointerException when the entity has no features, and that aborts
     * the user or add-on mapping that called this. The later features reads rely on the smart cast
     * from that first access. A missing isFree, timeShift, p2p or incremental becomes false, while
     * a missing powerSaving becomes true.
     */
    fun mapUserPlan(userPlanEntity: UserPlanEntity) = UserPlan(
            id = userPlanEntity.id,
            code = userPlanEntity.code,
            name = userPlanEntity.name,
            allowedDevices = userPlanEntity.allowedDevices,
            features = UserPlanFeatures(
                    id = userPlanEntity.features!!.id,
                    code = userPlanEntity.features.code,
                    name = userPlanEntity.features.name,
                    calviBex = userPlanEntity.features.calviBex,
                    allowRecord = userPlanEntity.features.allowRecord,
                    timeShift = userPlanEntity.features.timeShift ?: false,
                    startOver = userPlanEntity.features.startOver,
                    chromecast = userPlanEntity.features.chromecast,
                    channelOrdering = userPlanEntity.features.channelOrdering,
                    p2p = userPlanEntity.features.p2p ?: false,
            ),
            free = userPlanEntity.isFree ?: false,
            powerSaving = userPlanEntity.powerSaving ?: true,
            advertisement = userPlanEntity.advertisement?.run {
                // Built only when advertisement is present. A missing enabled means false, and a
                // missing adsProvider stays null rather than getting a default.
                UserPlan.Advertisement(
                        enabled = enabled ?: false,
                        adsProvider = adsProvider?.run {
                            UserPlan.Advertisement.AdsProvider(
                                    code = code,
                                    endpoint = endpoint,
                            )
                        },
                        sections = sections?.run {
                            // Built only when sections is present. adsWindow is read without a
                            // null check, so its two durations pass through unchanged. Each
                            // missing preroll count in the Bvod and Fvod blocks defaults to 1.
                            UserPlan.Advertisement.SponsoredSections(
                                    vastTags = vastTagsEntity?.list?.associate {
                                        // Keys each VAST tag by its tag field. associate keeps the
                                        // last entry when two share a tag, so tags [A enabled, A
                                        // disabled] give A mapped to disabled. A missing vastTags
                                        // block or list gives an empty map.
                                        Pair(
                                                first = it.tag,
                                                second = UserPlan.Advertisement.VastTag(
                                                        enabled = it.enabled,
                                                        value = it.value,
                                                )
                                        )
                                    } ?: emptyMap(),
                                    adsWindow = UserPlan.Advertisement.AdsWindow(
                                            maxDuration = adsWindow.maxDuration,
                                            minDuration = adsWindow.minDuration,
                                    ),
                                    impressions = UserPlan.Advertisement.Impressions(
                                            periodicity = impressions?.periodicity?.let {
                                                // Matches by stringValue with exact comparison, so a
                                                // difference in case counts as unknown. An unknown
                                                // string, a missing periodicity or a missing
                                                // impressions block all fall back to Day, and a
                                                // missing number becomes 0.
                                                UserPlan.Advertisement.Impressions.Periodicity.values().firstOrNull { periodicity ->
                                                    periodicity.stringValue == it
                                                }
                                            } ?: UserPlan.Advertisement.Impressions.Periodicity.Day,
                                            number = impressions?.number ?: 0,
                                    ),
                                    adsNumPrerolsBvod = UserPlan.Advertisement.AdsNumPrerolsBvod(
                                            u7d = adsNumPrerolsBvod?.u7d ?: 1,
                                            npvr = adsNumPrerolsBvod?.npvr ?: 1,
                                            restart = adsNumPrerolsBvod?.restart ?: 1,
                                    ),
                                    adsNumPrerolsFvod = UserPlan.Advertisement.AdsNumPrerolsFvod(
                                            vod = adsNumPrerolsFvod?.vod ?: 1,
                                    ),
                            )
                        },
                        sectionChannels = sectionChannels?.run {
                            // Channel sections follow the same impressions rules as sponsored
                            // sections: periodicity falls back to Day and number to 0. The whole
                            // block is null when sectionChannels is missing.
                            UserPlan.Advertisement.SectionsChannels(
                                    impressions = UserPlan.Advertisement.Impressions(
                                            periodicity = impressions?.periodicity?.let {
                                                UserPlan.Advertisement.Impressions.Periodicity.values().firstOrNull { periodicity ->
                                                    periodicity.stringValue == it
                                                }
                                            } ?: UserPlan.Advertisement.Impressions.Periodicity.Day,
                                            number = impressions?.number ?: 0,
                                    ),
                            )
                        },
                )
            },
            anonymous = userPlanEntity.anonymous,
            offerClaim = userPlanEntity.offerClaim,
            offerSubClaim = userPlanEntity.offerSubClaim,
            upgradeButtonText = userPlanEntity.upgradeButtonText,
            upgradeLink = userPlanEntity.upgradeLink,
            offerIcon = userPlanEntity.offerIcon,
            badge = userPlanEntity.badge,
            subscription = UserPlan.Subscription(
                    planExpires = userPlanEntity.planSubsciption?.planExpires ?: 0,
                    parentAmazonSku = userPlanEntity.planSubsciption?.parentAmazonSku,
                    availablePeriodicity = userPlanEntity.planSubsciption?.run {
                        // When planSubsciption is missing, planExpires becomes 0 and
                        // availablePeriodicity becomes null. When it is present the map is always
                        // built, though it may be empty.
                        buildMap<UserPlan.Subscription.PeriodicityKey, UserPlan.Subscription.Periodicity> {
                            // Looks up every PeriodicityKey by its lowercased enum name, so a key
                            // named ABC reads the "abc" entry. Keys with no entry are left out,
                            // and so is every key when subscriptionPeriodicity is null. buildMap
                            // keeps insertion order, so the entries follow the enum's declaration
                            // order.
                            UserPlan.Subscription.PeriodicityKey.values().forEach { periodicityKey ->
                                subscriptionPeriodicity?.get(periodicityKey.name.lowercase())?.let { periodicityEntity ->
                                    put(
                                            key = periodicityKey,
                                            value = UserPlan.Subscription.Periodicity(
                                                    amount = periodicityEntity.amount,
                                                    amazonSku = periodicityEntity.amazonSku,
                                                    googleSku = periodicityEntity.googleSku,
                                            )
                                    )
                                }
                            }
                        }
                    },
            ),
            defaultChannel = userPlanEntity.defaultChannel,
            colorHex = userPlanEntity.colorHex,
            channelCodes = userPlanEntity.channelCodes,
            incremental = userPlanEntity.incremental ?: false,
    )
}
