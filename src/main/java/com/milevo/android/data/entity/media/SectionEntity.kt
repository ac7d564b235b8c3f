/*
 * Holds one section's settings as read by Gson. withPresentationType derives a section that
 * differs only in presentationType and copies the other six fields unchanged.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.model.PresentationType
import com.google.gson.annotations.SerializedName

data class SectionEntity(
    val limit: Int,
    val position: Int,
    @field:SerializedName("presentationType")
    val presentationType: PresentationType?,
    val type: String?,
    val name: String,
    val title: String?,
    val isManual: Boolean
) {
    companion object {
        /**
         * Kotlin callers need this companion extension in scope, while Java calls it statically
         * and passes the section as the first argument.
         */
        @JvmStatic
        fun SectionEntity.withPresentationType(type: PresentationType?): SectionEntity {
            return SectionEntity(
                limit = this.limit,
                position = this.position,
                presentationType = type,
                type = this.type,
                name = this.name,
                title = this.title,
                isManual = this.isManual
            )
        }
    }
}
