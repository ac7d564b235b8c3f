/*
 * Pairs a section, read from the JSON key "section", with its page of shows.
 */
package com.milevo.android.data.entity.media

import com.google.gson.annotations.SerializedName

data class SectionShowsEntity(
    @field:SerializedName("section")
    val sectionEntity: SectionEntity,
    val shows: ShowsListEntity
)
