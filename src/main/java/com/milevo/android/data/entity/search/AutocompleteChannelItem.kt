package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, so callers must handle a missing id, title or channelCode.
 */
data class AutocompleteChannelItem(
    @field:b_2("_id")
    val id: String?,
    @field:b_2("title")
    val title: String?,
    @field:b_2("channelCode")
    val channelCode: String?
)
