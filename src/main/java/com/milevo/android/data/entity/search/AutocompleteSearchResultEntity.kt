package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2
import java.util.ArrayList

/**
 * Either list may be null as well as empty, so check for null before iterating.
 */
data class AutocompleteSearchResultEntity(
    @field:b_2("channels")
    val channels: ArrayList<AutocompleteChannelItem>?,
    @field:b_2("medias")
    val medias: ArrayList<AutocompleteMediasItem>?
)
