/*
 * Describes a user's plan as Gson reads it from JSON: plan identity, allowed device count, feature
 * flags, advertising, offer and upgrade texts, channel settings and an optional store
 * subscription. Several properties take both a snake_case and a camelCase key through alternate
 * names, so either spelling fills the same property. The subscription nests string-keyed
 * periodicity entries that carry store SKUs and amounts.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

/**
 * Only id, code, name, allowedDevices and anonymous are declared non-null; advertisement has no
 * annotation, so its JSON key is the property name.
 */
data class UserPlanEntity(
    @SerializedName(value = "id", alternate = ["_id"]) val id: String,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("allowedDevices") val allowedDevices: Int,
    @SerializedName("features") val features: UserPlanFeaturesEntity?,
    @SerializedName("isFree") val isFree: Boolean?,
    @SerializedName("powerSaving") val powerSaving: Boolean?,
    val advertisement: AdvertisementEntity?,
    @SerializedName("anonymous")
    val anonymous: Boolean,
    @SerializedName(value = "offer_claim", alternate = ["offerClaim"])
    val offerClaim: Map<String, String>?,
    @SerializedName(value = "offer_sub_claim", alternate = ["offerSubClaim"])
    val offerSubClaim: Map<String, String>?,
    @SerializedName(value = "upgrade_button_text", alternate = ["upgradeButtonText"])
    val upgradeButtonText: Map<String, String>?,
    @SerializedName(value = "upgrade_link", alternate = ["upgradeLink"])
    val upgradeLink: String?,
    @SerializedName(value = "offer_icon", alternate = ["offerIcon"])
    val offerIcon: String?,
    @SerializedName("badge") val badge: String?,
    @SerializedName("colorHex") val colorHex: String?,
    @SerializedName("planSubscription") val planSubsciption: PlanSubscriptionEntity?,
    @SerializedName("defaultChannel") val defaultChannel: String?,
    @SerializedName("channelsCode") val channelCodes: List<String>?,
    @SerializedName("incremental") val incremental: Boolean?,
) {

    /**
     * parentAmazonSku is read from the key amazonSku, separate from the per-periodicity Amazon
     * SKUs in subscriptionPeriodicity.
     */
    class PlanSubscriptionEntity(
        val planExpires: Int?,
        @SerializedName("amazonSku") val parentAmazonSku: String?,
        val subscriptionPeriodicity: Map<String, PeriodicityEntity>?
    ) {
        /**
         * Every field is a mutable var defaulting to null, so keys missing from the JSON stay
         * null.
         */
        inner class PeriodicityEntity {
            var amazonSku: String? = null
            var amount: String? = null
            var googleSku: String? = null
        }
    }

}
