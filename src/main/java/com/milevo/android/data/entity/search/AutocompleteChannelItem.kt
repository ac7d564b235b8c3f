/*
 * Gson reads one channel suggestion from the autocomplete response into this, mapping the JSON key
 * "_id" to id.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName

data class AutocompleteChannelItem(
    @field:SerializedName("_id")
    val id: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("channelCode")
    val channelCode: String?
)
