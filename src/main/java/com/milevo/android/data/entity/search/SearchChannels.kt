/*
 * A titled group of SearchChannelItem results that Gson reads from the "channels" object inside
 * the sliders.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SearchChannels(
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("items")
    val items: ArrayList<SearchChannelItem>
)
