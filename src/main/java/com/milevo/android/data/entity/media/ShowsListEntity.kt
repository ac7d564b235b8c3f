/*
 * Holds one Gson-read page of events together with its page count and total count.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.model.EventEntity
import com.google.gson.annotations.SerializedName

data class ShowsListEntity(
    @field:SerializedName("pageCount")
    val pageCount: Int,
    @field:SerializedName("totalCount")
    val totalCount: Int,
    @field:SerializedName("data")
    val data: List<EventEntity>
) {
    companion object {
        /**
         * Swaps only the event list and keeps pageCount and totalCount as they were, so neither is
         * recomputed from the new list's size.
         */
        @JvmStatic
        fun ShowsListEntity.withData(data: List<EventEntity>): ShowsListEntity {
            return ShowsListEntity(
                pageCount = this.pageCount,
                totalCount = this.totalCount,
                data = data
            )
        }
    }
}
