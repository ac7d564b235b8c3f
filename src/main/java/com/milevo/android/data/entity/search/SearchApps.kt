/*
 * A titled section of search results whose "items" array Gson fills with EventEntity objects, the
 * same item type SearchShows uses.
 */
package com.milevo.android.data.entity.search

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SearchApps(
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("items")
    val items: ArrayList<EventEntity>?
)
