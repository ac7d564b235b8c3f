/*
 * One media suggestion from autocomplete; Gson maps "_id" to id, and channel is a plain string
 * rather than a nested object.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName

data class AutocompleteMediasItem(
    @field:SerializedName("_id")
    val id: String?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("channel")
    val channel: String?
)
