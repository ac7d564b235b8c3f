/*
 * Mutable JSON model for a slider. Gson reads id from "id" or "_id" and description from "desc".
 * relatedMedia holds an EventEntity, unlike the Event in Slider.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * id and image are non-null parameters without defaults, so Kotlin callers must always supply
 * both.
 */
data class SliderEntity(
    @SerializedName(alternate = ["_id"], value = "id")
    var id: String,
    var order: Int = 0,
    @SerializedName("eventId")
    var eventId: String? = null,
    var image: String,
    @SerializedName("imageTV")
    var imageTV: String? = null,
    @SerializedName("imageFFN")
    var imageFFN: String? = null,
    var title: String? = null,
    @SerializedName("desc")
    var description: String? = null,
    @SerializedName("app")
    var app: String? = null,
    @SerializedName("isCpg")
    var isCpg: Boolean? = null,
    @SerializedName("relatedMedia")
    var relatedMedia: EventEntity? = null,
    @SerializedName("channelName")
    var channelName: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("corner")
    var corner: String? = null,
    @SerializedName("addon")
    var addon: String? = null
)
