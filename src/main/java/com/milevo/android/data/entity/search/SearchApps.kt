package com.milevo.android.data.entity.search

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Items use EventEntity, the same element type as SearchShows, and the list may be null.
 */
data class SearchApps(
    @field:b_2("title")
    val title: String?,
    @field:b_2("items")
    val items: ArrayList<EventEntity>?
)
