package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable, and channel is a plain String rather than a channel object.
 */
data class AutocompleteMediasItem(
    @field:b_2("_id")
    val id: String?,
    @field:b_2("title")
    val title: String?,
    @field:b_2("channel")
    val channel: String?
)
