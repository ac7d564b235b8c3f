/*
 * Groups the three titled search sections Gson reads from "sliders"; each section stays null when
 * its key is missing from the JSON.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName

data class SearchSliders(
    @field:SerializedName("channels")
    val channels: SearchChannels?,
    @field:SerializedName("shows")
    val shows: SearchShows?,
    @field:SerializedName("apps")
    val apps: SearchApps?
)
