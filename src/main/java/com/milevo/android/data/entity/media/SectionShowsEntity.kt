package com.milevo.android.data.entity.media

import fb.b_2

/**
 * Pairs one section's settings with the shows listed under it.
 */
data class SectionShowsEntity(
    @field:b_2("section")
    val sectionEntity: SectionEntity,
    val shows: ShowsListEntity
)
