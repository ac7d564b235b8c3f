package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every parameter has a default, so a no-argument constructor also exists, and any field may be
 * null.
 */
data class SliderLauncherEntity(
    @b_2("title")
    var title: String? = null,
    @b_2("lang")
    var lang: String? = null,
    @b_2("id")
    var id: String? = null,
    @b_2("presentationType")
    var presentationType: String? = null,
    @b_2("limit")
    var limit: String? = null,
    @b_2("position")
    var position: Int? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("order")
    var order: Int? = null,
    @b_2("orderField")
    var orderField: String? = null,
    @b_2("isManual")
    var isManual: Boolean? = null,
    @b_2("enable")
    var enable: Boolean? = null,
    @b_2("activateInAtvLauncher")
    var activateInAtvLauncher: Boolean? = null,
    @b_2("isCpg")
    var isCpg: Boolean? = null,
    @b_2("relatedMedia")
    var relatedMedia: EventEntity? = null
)
