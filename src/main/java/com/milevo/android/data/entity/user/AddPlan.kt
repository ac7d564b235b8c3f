package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is private and defaults to null, so callers pass only the ones they need.
 */
class AddPlan (
    @b_2("planId")private val planId: String? = null,
    @b_2("channelCode")private val channelCode: String? = null,
    @b_2("functionality")private val functionality: String? = null,
    @b_2("addonPlanCode")private val addonPlanCode: String? = null,
    @b_2("referer")private val referer: String? = null
)
