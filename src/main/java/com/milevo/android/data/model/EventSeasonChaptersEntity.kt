/*
 * Wraps a reassignable list of series event entities as one value.
 */
package com.milevo.android.data.model

data class EventSeasonChaptersEntity(
    var items: List<SeriesEventEntity>) {
}
