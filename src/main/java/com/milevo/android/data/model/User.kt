/*
 * Holds a signed-in user's account data as a Serializable value and derives entitlement flags from
 * it by combining the plan, the carrier settings and the current plan subscription. Carrier fields
 * gate platforms and features, the plan decides the tier, and the subscription's status and
 * payment method drive the Google billing checks. Every flag is recomputed on each read from the
 * constructor values, so nothing is cached and no call order matters.
 */
package com.milevo.android.data.model

import java.io.Serializable

data class User(
    val id: String,

    val token: String,

    private val status: String,

    val username: String,

    val name: String,

    val email: String,

    val carrier: Carrier,

    val postcode: String,

    val city: String?,

    val mobile: String?,

    private val changePassword: Boolean,

    val plan: UserPlan,

    val anonymousUserId: String?,

    val currentPlanSubscription: CurrentPlanSubscription?,

    val isAmazonUserAccount: Boolean,

    private val amazonUserId: String?,

    private val amazonToken: String?,

    val isGoogleUserAccount: Boolean,

    private val googleUserId: String?,

    private val googleToken: String?,

    val extraPlans: List<UserPlan>?,

    val parental: ParentalControlSettings?,

    val norvaRen: Int?,

    val pinEnabled: Boolean?,
): Serializable {
    /**
     * Requires both the carrier's Google in-app flag, read through hasCarrier, and a Google
     * account; the payment method matches when it contains the text "google" anywhere, so a value
     * such as "google_play" also counts.
     */
    val isGooglePlayManaged: Boolean
        get() {
            // A freemium user without a recorded payment method counts as Google-managed
            return hasCarrier() && isGoogleUserAccount
                    && ((currentPlanSubscription?.paymentMethod == null && isFreemium) || currentPlanSubscription?.paymentMethod?.contains(
                GOOGLE_PAYMENT_METHOD) == true)
        }
    /**
     * Unlike isGooglePlayManaged, this ignores the carrier and the account type, but it also needs
     * the status to equal "activo" exactly; a null subscription yields false.
     */
    val isActiveGoogleSubscription: Boolean
        get() {
            return currentPlanSubscription?.status == STATUS_ACTIVE
                    && currentPlanSubscription?.paymentMethod?.contains(GOOGLE_PAYMENT_METHOD) == true
        }


    /**
     * Checks whether the current plan or any of its incremental plans was paid via Google Play.
     */
    fun hasGoogleSubscription(): Boolean {
        // The elvis operator binds tighter than &&, so a subscription with a null payment method
        // gives false here instead of failing.
        val currentPlanHasGooglePayment = currentPlanSubscription != null
                && currentPlanSubscription.paymentMethod?.contains(GOOGLE_PAYMENT_METHOD) ?: false

        if (currentPlanHasGooglePayment) {
            return true
        } else {
            // Incremental plans are read as a map whose values may be null; null entries and null
            // payment methods are skipped, and the first Google match returns true.
            if (currentPlanSubscription?.incrementalPlans?.isNotEmpty() == true) {
                for (plan in currentPlanSubscription.incrementalPlans.values) {
                    if (plan?.paymentMethod?.contains(GOOGLE_PAYMENT_METHOD) == true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /** A user on the anonymous plan (no account linked yet). */
    val isAnonymous: Boolean
        get() {
            return plan.anonymous
        }

    val hasPlanBenefit: Boolean
        get() {
            // A plan with no advertisement settings yields false.
            return plan.advertisement?.enabled == true
        }

    val isCarrierLinked: Boolean
        get() {
            return carrier.freemiumFilter
        }

    fun supportsPlatform(platform: String): Boolean {
        return carrier.cdnBalancer.active
                && carrier.cdnBalancer.platforms.contains(platform)
    }

   /**
    * Either a code match or the free flag is enough, so a premium-coded plan flagged free reports
    * true for both isFreemium and isPremium.
    */
   val isFreemium: Boolean
        get() = plan.code == UserType.FREEMIUM.code || plan.free

    val isPremium: Boolean
        get() = plan.code == UserType.PREMIUM.code

    /**
     * True while the user's current plan subscription is active (status "activo").
     */
    fun isSubscribed(): Boolean = currentPlanSubscription?.status == STATUS_ACTIVE

    fun hasCarrier(): Boolean {
        return carrier.iapGoogleEnabled
    }

    val hasPlanFeature: Boolean
        get() {
            return !plan.offerClaim.isNullOrEmpty()
        }

    /**
     * The platform must appear in the carrier's p2p list and the plan must have the p2p feature.
     * An enabled carrier alone is not enough.
     */
    fun isPlatformAllowed(platform: String): Boolean {
        return carrier.p2p.isP2P
                && carrier.p2p.platforms.contains(platform)
                && plan.features.p2p
    }

    val isCarrierSubscribed: Boolean
        get() {
            return carrier.moreContentEnabled
        }

    val isCarrierVerified: Boolean
        get() {
            return carrier.mySpaceEnabled
        }

    companion object {
        /**
         * Status values are compared by exact equality, while payment methods are matched as
         * substrings.
         */
        const val STATUS_ACTIVE = "activo"
        const val STATUS_CANCELLED = "cancelado"
        const val GOOGLE_PAYMENT_METHOD = "google"
        const val AMAZON_PAYMENT_METHOD = "amazon"
    }
}
