/*
 * Holds the list of section show groups for the first start page.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.entity.media.SectionShowsEntity

data class StartSectionFirstPageResponseEntity(
    val sections: List<SectionShowsEntity>
)
