/*
 * Pairs one event with similar events; both fields can be reassigned.
 */
package com.milevo.android.data.model

data class EventDetails (var media: Event, var similars: List<Event>) {
}
