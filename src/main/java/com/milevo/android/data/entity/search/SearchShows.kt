/*
 * A titled section of show results; Gson fills items with EventEntity objects, so shows share one
 * item type with SearchApps.
 */
package com.milevo.android.data.entity.search

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SearchShows(
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("items")
    val items: ArrayList<EventEntity>?
)
