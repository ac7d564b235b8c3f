package com.milevo.android.data.entity.search

import com.google.gson.annotations.SerializedName as b_2

/**
 * The sliders value is nullable, so a result may carry no sliders at all.
 */
data class AdvancedSearchResultEntity(
    @field:b_2("sliders")
    val sliders: SearchSliders?
)
