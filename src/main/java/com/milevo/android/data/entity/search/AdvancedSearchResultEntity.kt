/*
 * Gson maps the advanced search response's "sliders" JSON object into SearchSliders here.
 */
package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName

data class AdvancedSearchResultEntity(
    @field:SerializedName("sliders")
    val sliders: SearchSliders?
)
