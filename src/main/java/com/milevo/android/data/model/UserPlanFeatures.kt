/*
 * Holds the feature flags of a user's plan; id, code, name and chromecast stay private to the
 * class.
 */
package com.milevo.android.data.model

data class UserPlanFeatures(
    private val id: String,
    private val code: String,
    private val name: String,
    val calviBex: Boolean,
    val allowRecord: Boolean,
    val timeShift: Boolean,
    val startOver: Boolean,
    private val chromecast: Boolean,
    val channelOrdering: Boolean,
    val p2p: Boolean
)
