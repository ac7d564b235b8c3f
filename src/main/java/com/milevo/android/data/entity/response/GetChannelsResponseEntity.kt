/*
 * Gson-mapped channel entry with a dial number, enabled and favorite flags, and plan name lists;
 * the channel itself sits under the JSON key "master", and upgradable plans are read as an
 * ArrayList.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.model.UpgradablePlan
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class GetChannelsResponseEntity {
    /**
     * Gson runs the no-argument constructor and then sets only the keys present in the JSON, so
     * missing keys keep these defaults: null, or 0 for dial.
     */
    @SerializedName("dial")
    val dial: Int = 0

    @SerializedName("enabled")
    val enabled: Boolean? = null

    @SerializedName("favorite")
    val favorite: Boolean? = null

    @SerializedName("extraPlans")
    val extraPlans: List<String>? = null

    @SerializedName("plans")
    val plans: List<String>? = null

    @SerializedName("master")
    val channel: ChannelEntity? = null

    @SerializedName("upgradablePlans")
    val upgradablePlans: ArrayList<UpgradablePlan>? =  null
}
