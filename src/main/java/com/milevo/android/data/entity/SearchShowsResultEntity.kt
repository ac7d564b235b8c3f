/*
 * Models a search response whose shows sit at sliders.shows.items in the JSON, with Gson filling
 * each nested level.
 */
package com.milevo.android.data.entity

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName as Json

data class SearchShowsResultEntity(
    @Json("sliders") var sliders: Sliders
) {
    data class Sliders(
        @Json("shows") var shows: Items
    )

    data class Items(
        @Json("items") var items: List<EventEntity>
    )
}
