package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and defaults to null, so an instance can be built with no arguments.
 * Only packageName is var and can be reassigned after construction.
 */
class CurrentPlanSubscriptionEntity(
    @field:b_2("packageName")
    var packageName: String? = null,

    @field:b_2("orderId")
    val orderId: String? = null,
    @field:b_2("status")
    val status: String? = null,
    @field:b_2("beginDate")
    val beginDate: String? = null,
    @field:b_2("nextRenewal")
    val nextRenewal: String? = null,
    @field:b_2("planId")
    val planId: String? = null,
    @field:b_2("plan")
    val plan: String? = null,
    @field:b_2("paymentDate")
    val paymentDate: String? = null,
    @field:b_2("firstPaymentDate")
    val firstPaymentDate: String? = null,
    @field:b_2("periodicity")
    val periodicity: Int? = null,
    @field:b_2("paymentMethod")
    val paymentMethod: String? = null,
    @field:b_2("createdByProductCheckout")
    val createdByProductCheckout: String? = null,
    @field:b_2("paymentStatus")
    val paymentStatus: String? = null,
    @field:b_2("incrementalPlans")
    val incrementalPlans: Map<String, IncrementalPlanEntity>? = null,
) {

    /**
     * Being inner, each instance keeps a reference to an enclosing CurrentPlanSubscriptionEntity
     * and can only be created through one. It repeats the outer fields except packageName.
     */
    inner class IncrementalPlanEntity {

        @b_2("beginDate")
        var beginDate: String? = null

        @b_2("createdByProductCheckout")
        var createdByProductCheckout: String? = null

        @b_2("firstPaymentDate")
        var firstPaymentDate: String? = null

        @b_2("nextRenewal")
        var nextRenewal: String? = null

        @b_2("orderId")
        var orderId: String? = null

        @b_2("paymentDate")
        var paymentDate: String? = null

        @b_2("paymentMethod")
        var paymentMethod: String? = null

        @b_2("paymentStatus")
        var paymentStatus: String? = null

        @b_2("periodicity")
        var periodicity: Int? = null

        @b_2("plan")
        var plan: String? = null

        @b_2("planId")
        var planId: String? = null

        @b_2("status")
        var status: String? = null
    }
}
