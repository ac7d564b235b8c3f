/*
 * Mutable model for one launcher slider section as Gson reads it. Every field is nullable and
 * defaults to null, so a missing key leaves its field null. Each annotation names the same key as
 * its property.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Note that
 * limit is a String, while position and order are Ints.
 */
data class SliderLauncherEntity(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("lang")
    var lang: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("presentationType")
    var presentationType: String? = null,
    @SerializedName("limit")
    var limit: String? = null,
    @SerializedName("position")
    var position: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("orderField")
    var orderField: String? = null,
    @SerializedName("isManual")
    var isManual: Boolean? = null,
    @SerializedName("enable")
    var enable: Boolean? = null,
    @SerializedName("activateInAtvLauncher")
    var activateInAtvLauncher: Boolean? = null,
    @SerializedName("isCpg")
    var isCpg: Boolean? = null,
    @SerializedName("relatedMedia")
    var relatedMedia: EventEntity? = null
)
