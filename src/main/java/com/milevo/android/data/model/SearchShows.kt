/*
 * Holds one titled group of Event results. title and items decide equality and hashing, a null
 * adds 0 to the hash, and items compare element by element in order.
 */
package com.milevo.android.data.model

class SearchShows(
    val title: String?,
    val items: List<Event>?
) {
    override fun toString(): String {
        return "SearchShows(" +
                "title=${title}, " +
                "items=$items)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchShows

        if (title != other.title) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

}
