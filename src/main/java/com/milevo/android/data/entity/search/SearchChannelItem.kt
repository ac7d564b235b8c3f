package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2

/**
 * Carries logoColor, which AutocompleteChannelItem lacks, and all four fields are nullable.
 */
data class SearchChannelItem(
    @field:b_2("_id")
    val id: String?,
    @field:b_2("title")
    val title: String?,
    @field:b_2("logoColor")
    val logoColor: String?,
    @field:b_2("channelCode")
    val channelCode: String?
)
