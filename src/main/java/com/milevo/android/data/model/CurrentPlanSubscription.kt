/*
 * Describes a user's current plan subscription and any incremental plans keyed by string, with
 * every field nullable. Dates, statuses and payment details are kept as raw strings, and
 * periodicity is kept as an optional number. Only some fields are public; the rest serve toString,
 * equals and hashCode, which all use the fourteen constructor fields in order.
 */
package com.milevo.android.data.model

class CurrentPlanSubscription(
    val packageName: String?,
    private val orderId: String?,
    val status: String?,
    private val beginDate: String?,
    private val nextRenewal: String?,
    val planId: String?,
    private val plan: String?,
    private val paymentDate: String?,
    private val firstPaymentDate: String?,
    val periodicity: Int?,
    val paymentMethod: String?,
    private val createdByProductCheckout: String?,
    private val paymentStatus: String?,
    val incrementalPlans: Map<String, IncrementalPlan?>?
) {
    /**
     * Unlike its parent, IncrementalPlan keeps the default identity equals, hashCode and toString,
     * so only planId and paymentMethod are readable from outside.
     */
    class IncrementalPlan(
        private val orderId: String?,
        private val status: String?,
        private val beginDate: String?,
        private val nextRenewal: String?,
        val planId: String?,
        private val plan: String?,
        private val paymentDate: String?,
        private val firstPaymentDate: String?,
        private val periodicity: Int?,
        val paymentMethod: String?,
        private val createdByProductCheckout: String?,
        private val paymentStatus: String?
    )

    /**
     * Incremental plans print with the nested class's default text, not their fields.
     */
    override fun toString(): String {
        return "CurrentPlanSubscription(packageName=$packageName, orderId=$orderId, status=$status, beginDate=$beginDate, nextRenewal=$nextRenewal, planId=$planId, plan=$plan, paymentDate=$paymentDate, firstPaymentDate=$firstPaymentDate, periodicity=$periodicity, paymentMethod=$paymentMethod, createdByProductCheckout=$createdByProductCheckout, paymentStatus=$paymentStatus, incrementalPlans=$incrementalPlans)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CurrentPlanSubscription) return false

        if (packageName != other.packageName) return false
        if (orderId != other.orderId) return false
        if (status != other.status) return false
        if (beginDate != other.beginDate) return false
        if (nextRenewal != other.nextRenewal) return false
        if (planId != other.planId) return false
        if (plan != other.plan) return false
        if (paymentDate != other.paymentDate) return false
        if (firstPaymentDate != other.firstPaymentDate) return false
        if (periodicity != other.periodicity) return false
        if (paymentMethod != other.paymentMethod) return false
        if (createdByProductCheckout != other.createdByProductCheckout) return false
        if (paymentStatus != other.paymentStatus) return false
        // Map equality compares values with their equals, which IncrementalPlan does not override,
        // so two maps match only when each key maps to the same instance or to null in both.
        if (incrementalPlans != other.incrementalPlans) return false

        return true
    }

    /**
     * Folds fields in constructor order with multiplier 31 and null as 0; for example, with only
     * periodicity set to 1, four more fields follow, giving 31^4 = 923521.
     */
    override fun hashCode(): Int {
        var hash = (packageName?.hashCode() ?: 0)
        hash = 31 * hash + (orderId?.hashCode() ?: 0)
        hash = 31 * hash + (status?.hashCode() ?: 0)
        hash = 31 * hash + (beginDate?.hashCode() ?: 0)
        hash = 31 * hash + (nextRenewal?.hashCode() ?: 0)
        hash = 31 * hash + (planId?.hashCode() ?: 0)
        hash = 31 * hash + (plan?.hashCode() ?: 0)
        hash = 31 * hash + (paymentDate?.hashCode() ?: 0)
        hash = 31 * hash + (firstPaymentDate?.hashCode() ?: 0)
        hash = 31 * hash + (periodicity?.hashCode() ?: 0)
        hash = 31 * hash + (paymentMethod?.hashCode() ?: 0)
        hash = 31 * hash + (createdByProductCheckout?.hashCode() ?: 0)
        hash = 31 * hash + (paymentStatus?.hashCode() ?: 0)
        hash = 31 * hash + (incrementalPlans?.hashCode() ?: 0)

        return hash
    }
}
