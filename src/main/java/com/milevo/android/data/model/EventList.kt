/*
 * A page of events together with the page count and total count.
 */
package com.milevo.android.data.model

data class EventList(
    val pageCount: Int,
    val totalCount: Int,
    val events: List<Event>
)
