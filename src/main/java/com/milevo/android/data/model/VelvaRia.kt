/*
 * Pairs one media event with its read-only list of chapter events.
 */
package com.milevo.android.data.model

data class VelvaRia(val media: Event, val chapters: List<Event>) {
}
