/*
 * Gson model of a media category; the JSON key "orderSort" maps to sortOrder. isMedia is true only
 * when type is non-null and equals MediaCategoryType.MEDIA.value.
 */
package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName
import com.milevo.android.data.model.MediaCategoryType

data class MediaCategoryEntity(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("title") val title: String,
        @SerializedName("lang") val lang: String,
        @SerializedName("orderSort") val sortOrder: String?,
        @SerializedName("orderField") val orderField: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("order") val order: Int?
){
        fun isMedia(): Boolean = type != null && type == MediaCategoryType.MEDIA.value
}
