/*
 * Gson model of a subscription plan. Each JSON key fills a nullable property that defaults to
 * null, so an absent key leaves null instead of failing the parse. Dates, statuses and payment
 * details stay raw strings, and periodicity is the only numeric value. Add-on plans arrive as a
 * map from string keys to IncrementalPlanEntity objects, which carry the same plan, payment and
 * renewal keys.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

/**
 * Only packageName is a var, so it alone can be reassigned after parsing. Nothing here parses or
 * checks the date or status strings.
 */
class CurrentPlanSubscriptionEntity(
    @field:SerializedName("packageName")
    var packageName: String? = null,

    @field:SerializedName("orderId")
    val orderId: String? = null,
    @field:SerializedName("status")
    val status: String? = null,
    @field:SerializedName("beginDate")
    val beginDate: String? = null,
    @field:SerializedName("nextRenewal")
    val nextRenewal: String? = null,
    @field:SerializedName("planId")
    val planId: String? = null,
    @field:SerializedName("plan")
    val plan: String? = null,
    @field:SerializedName("paymentDate")
    val paymentDate: String? = null,
    @field:SerializedName("firstPaymentDate")
    val firstPaymentDate: String? = null,
    @field:SerializedName("periodicity")
    val periodicity: Int? = null,
    @field:SerializedName("paymentMethod")
    val paymentMethod: String? = null,
    @field:SerializedName("createdByProductCheckout")
    val createdByProductCheckout: String? = null,
    @field:SerializedName("paymentStatus")
    val paymentStatus: String? = null,
    @field:SerializedName("incrementalPlans")
    val incrementalPlans: Map<String, IncrementalPlanEntity>? = null,
) {

    /**
     * Declared inner, so each instance holds a reference to its enclosing subscription. Its
     * mutable, null-default fields repeat all of the parent's keys except packageName and
     * incrementalPlans.
     */
    inner class IncrementalPlanEntity {

        @SerializedName("beginDate")
        var beginDate: String? = null

        @SerializedName("createdByProductCheckout")
        var createdByProductCheckout: String? = null

        @SerializedName("firstPaymentDate")
        var firstPaymentDate: String? = null

        @SerializedName("nextRenewal")
        var nextRenewal: String? = null

        @SerializedName("orderId")
        var orderId: String? = null

        @SerializedName("paymentDate")
        var paymentDate: String? = null

        @SerializedName("paymentMethod")
        var paymentMethod: String? = null

        @SerializedName("paymentStatus")
        var paymentStatus: String? = null

        @SerializedName("periodicity")
        var periodicity: Int? = null

        @SerializedName("plan")
        var plan: String? = null

        @SerializedName("planId")
        var planId: String? = null

        @SerializedName("status")
        var status: String? = null
    }
}
