/*
 * Holds a user's plan as immutable data: identity, device allowance, feature flags, advertising
 * settings, upgrade offer texts and subscription pricing. Nested types group the ad configuration
 * (provider, VAST tags, ad window, impression caps, preroll counts) and the subscription periods
 * keyed by monthly or yearly. Only hexColor derives a value.
 */
package com.milevo.android.data.model

data class UserPlan(
    val id: String,
    val code: String,
    val name: String,

    private val allowedDevices: Int,

    val features: UserPlanFeatures,
    val free: Boolean,
    val powerSaving: Boolean,

    val advertisement: Advertisement?,
    val anonymous: Boolean,

    val offerClaim: Map<String, String>?,
    val offerSubClaim: Map<String, String>?,
    val upgradeButtonText: Map<String, String>?,
    val upgradeLink: String?,
    val offerIcon: String?,
    val badge: String?,

    val subscription: Subscription?,
    val defaultChannel: String?,
    private val colorHex: String?,
    val channelCodes: List<String>?,
    val incremental: Boolean,
) {
    /**
     * Prefixes the stored colour with '#', so "FF0000" becomes "#FF0000"; a null colour stays
     * null.
     */
    val hexColor: String?
        get() = if( colorHex != null ) "#$colorHex" else null

    object DefaultCodes {
        const val TPLUS_CODE = "TPLUS"
        const val TPREMIUM_CODE = "TPREMIUM"
    }

    data class Advertisement(
        val enabled: Boolean,
        val adsProvider: AdsProvider?,
        val sections: SponsoredSections?,
        val sectionChannels: SectionsChannels?
    ) {
        data class AdsProvider(
            val code: String,
            val endpoint: String
        )
        data class SponsoredSections(
            val vastTags: Map<String, VastTag>,
            val adsWindow: AdsWindow,
            val impressions: Impressions,
            val adsNumPrerolsBvod: AdsNumPrerolsBvod,
            val adsNumPrerolsFvod: AdsNumPrerolsFvod
        )

        data class SectionsChannels(
            val impressions: Impressions
        )

        /**
         * Built with no arguments, the cap is 0 impressions per hour.
         */
        data class Impressions(val periodicity: Periodicity = Periodicity.Hour, val number: Int = 0) {
            /**
             * Each constant carries its lowercase string from Values, so Day.stringValue is "day".
             */
            enum class Periodicity(val stringValue: String) {
                Hour(HOUR), Day(DAY), Week(WEEK);
            }
            companion object Values {
                const val HOUR = "hour"
                const val DAY = "day"
                const val WEEK = "week"
            }
        }

        data class AdsWindow(
            val minDuration: Int,
            val maxDuration: Int
        )
        data class VastTag(
            val enabled: Boolean,
            val value: String
        )

        /**
         * Each count defaults to 1 when it is not supplied, but an explicit null is still
         * accepted.
         */
        data class AdsNumPrerolsBvod(
            val u7d: Int? = 1,
            val npvr: Int? = 1,
            val restart: Int? = 1
        )

        data class AdsNumPrerolsFvod(
            val vod: Int? = 1
        )
    }

    /**
     * planExpires and parentAmazonSku have no accessor here, so only the generated equals,
     * hashCode and toString read them.
     */
    data class Subscription(
        private val planExpires: Int,
        private val parentAmazonSku: String?,
        val availablePeriodicity: Map<PeriodicityKey, Periodicity>?
    ) {
        enum class PeriodicityKey{
            Mensual, Anual
        }

        /**
         * Periodicity is not a data class, so instances compare by reference, and Subscription
         * equality over availablePeriodicity follows that.
         */
        class Periodicity(
            val amount: String?,
            private val amazonSku: String?,
            val googleSku: String?
        )
    }
}
