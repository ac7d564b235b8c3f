/*
 * Gson fills one channel result of the search sliders, with the JSON key "_id" mapped to id;
 * unlike the autocomplete channel item it also carries logoColor as a string.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName

data class SearchChannelItem(
    @field:SerializedName("_id")
    val id: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("logoColor")
    val logoColor: String?,
    @field:SerializedName("channelCode")
    val channelCode: String?
)
