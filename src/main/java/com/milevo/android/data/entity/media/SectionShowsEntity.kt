package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName as b_2

/**
 * Pairs one section's settings with the shows listed under it.
 */
data class SectionShowsEntity(
    @field:b_2("section")
    val sectionEntity: SectionEntity,
    val shows: ShowsListEntity
)
