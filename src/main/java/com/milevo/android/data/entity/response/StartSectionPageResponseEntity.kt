/*
 * Holds the events of one start section page in a private list.
 */
package com.milevo.android.data.entity.response

import com.milevo.android.data.model.EventEntity

data class StartSectionPageResponseEntity(
    private val eventList: List<EventEntity>
)
