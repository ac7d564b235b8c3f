/*
 * Gson fills this from the JSON keys in the annotations, with SerializedName imported under the
 * alias JsonKey.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

data class WatchLaterEntity(
    @JsonKey("_id")
    private val id: String,
    @JsonKey("seguirViendo")
    private val seguirViendo: Int,
    @JsonKey("seguirViendoSeconds")
    val seguirViendoSeconds: Int,
    @JsonKey("shows")
    val show: EventEntity
)
