/*
 * Lists the boolean switches a plan's features enable, read from JSON by Gson, with id also
 * accepting the _id key.
 */
package com.milevo.android.data.entity.user

import com.google.gson.annotations.SerializedName

/**
 * Only timeShift and p2p are declared nullable.
 */
data class UserPlanFeaturesEntity(
    @SerializedName(value = "id", alternate = ["_id"]) val id: String,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("calviBex") val calviBex: Boolean,
    @SerializedName("allowRecord") val allowRecord: Boolean,
    @SerializedName("timeShift") val timeShift: Boolean?,
    @SerializedName("startOver") val startOver: Boolean,
    @SerializedName("chromecast") val chromecast: Boolean,
    @SerializedName("channelOrdering") val channelOrdering: Boolean,
    @SerializedName("p2p") val p2p: Boolean?
)
