package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id and image have no defaults, so both are required. Order defaults to 0 and every other
 * field to null.
 */
data class SliderEntity(
    @b_2(alternate = ["_id"], value = "id")
    var id: String,
    var order: Int = 0,
    @b_2("eventId")
    var eventId: String? = null,
    var image: String,
    @b_2("imageTV")
    var imageTV: String? = null,
    @b_2("imageFFN")
    var imageFFN: String? = null,
    var title: String? = null,
    @b_2("desc")
    var description: String? = null,
    @b_2("app")
    var app: String? = null,
    @b_2("isCpg")
    var isCpg: Boolean? = null,
    @b_2("relatedMedia")
    var relatedMedia: EventEntity? = null,
    @b_2("channelName")
    var channelName: String? = null,
    @b_2("type")
    var type: String? = null,
    @b_2("corner")
    var corner: String? = null,
    @b_2("addon")
    var addon: String? = null
)
