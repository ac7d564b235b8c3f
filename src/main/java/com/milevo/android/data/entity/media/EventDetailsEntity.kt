/*
 * A media event with an optional list of similar events.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.model.EventEntity

data class EventDetailsEntity (
        val media: EventEntity,
        val similars: List<EventEntity>?
)
