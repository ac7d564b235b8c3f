/*
 * Pairs an event's full detail with an optional list of similar events, compared by value on both.
 */
package com.milevo.android.data.model

class DetailedEventWithSimilars(
    val media: Event,
    val similars: List<Event>?
) {
    override fun toString(): String {
        return "DetailedEventWithSimilars(media=$media, similars=$similars)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DetailedEventWithSimilars) return false

        if (media != other.media) return false
        if (similars != other.similars) return false

        return true
    }

    /**
     * A null list adds 0, so the hash is then 31 times the event's hash.
     */
    override fun hashCode(): Int {
        var hash = media.hashCode()
        hash = 31 * hash + (similars?.hashCode() ?: 0)
        return hash
    }
}
