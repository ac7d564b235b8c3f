/*
 * Paged group of events, with total and page counts, the grouping used and an optional category.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.GroupBy

data class CalviBexEntity (
    val totalCount: Int,
    val pageCount: Int,
    val groupBy: GroupBy,
    val groupByValue: String,
    val category: String?,
    val shows: List<EventEntity>
)
