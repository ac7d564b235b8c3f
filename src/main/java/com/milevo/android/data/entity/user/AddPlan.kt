/*
 * Request body that Gson serializes, naming a plan, channel, functionality, addon plan code and
 * referer.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

/**
 * Every field is private, optional and defaults to null, so values can only be set through this
 * constructor.
 */
class AddPlan (
    @SerializedName("planId")private val planId: String? = null,
    @SerializedName("channelCode")private val channelCode: String? = null,
    @SerializedName("functionality")private val functionality: String? = null,
    @SerializedName("addonPlanCode")private val addonPlanCode: String? = null,
    @SerializedName("referer")private val referer: String? = null
)
