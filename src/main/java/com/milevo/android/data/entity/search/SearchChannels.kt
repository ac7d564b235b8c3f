package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Unlike every other list in these classes, items is declared non-null here.
 */
data class SearchChannels(
    @field:b_2("title")
    val title: String?,
    @field:b_2("items")
    val items: ArrayList<SearchChannelItem>
)
