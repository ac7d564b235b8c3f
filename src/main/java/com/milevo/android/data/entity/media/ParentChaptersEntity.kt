/*
 * Mutable pairing of a media event with its list of chapter events.
 */
package com.milevo.android.data.entity.media

import com.milevo.android.data.model.EventEntity

data class ParentChaptersEntity (
        var media: EventEntity,
        var chapters: List<EventEntity>
)
