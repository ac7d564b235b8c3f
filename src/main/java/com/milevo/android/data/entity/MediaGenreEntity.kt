/*
 * Holds one media genre parsed by Gson, each property read from its JSON key.
 */
package com.milevo.android.data.entity

import com.google.gson.annotations.SerializedName as Json

data class MediaGenreEntity(
    @Json("id") val id: String,
    @Json("name") val name: String,
    @Json("title") val title: String,
    @Json("lang") val lang: String,
)
