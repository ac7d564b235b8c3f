package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2

/**
 * Channels, shows and apps are each nullable, so any of them may be absent.
 */
data class SearchSliders(
    @field:b_2("channels")
    val channels: SearchChannels?,
    @field:b_2("shows")
    val shows: SearchShows?,
    @field:b_2("apps")
    val apps: SearchApps?
)
