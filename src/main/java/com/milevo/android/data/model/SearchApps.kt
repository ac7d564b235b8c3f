/*
 * Holds one titled group of Event search results. equals and hashCode compare title and items; a
 * null list and an empty list differ, and a null adds 0 to the hash.
 */
package com.milevo.android.data.model

class SearchApps(
    val title: String?,
    val items: List<Event>?
) {
    override fun toString(): String {
        return "SearchApps(" +
                "title=${title}, " +
                "items=$items)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchApps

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
