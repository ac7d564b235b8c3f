package com.milevo.android.data.entity.search

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Title and items are both nullable, so items may be null rather than empty.
 */
data class SearchShows(
    @field:b_2("title")
    val title: String?,
    @field:b_2("items")
    val items: ArrayList<EventEntity>?
)
