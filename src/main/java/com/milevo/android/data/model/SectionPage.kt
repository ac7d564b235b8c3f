/*
 * Pairs a section name with its events. Both are private lateinit and nothing here writes them, so
 * toString, equals and hashCode throw UninitializedPropertyAccessException until both are set.
 */
package com.milevo.android.data.model

class SectionPage {
    private lateinit var name: String
    private lateinit var events: List<Event>

    override fun toString(): String {
        return "SectionPage(" +
                "name=$name, " +
                "events=$events)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SectionPage

        if (name != other.name) return false
        if (events != other.events) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }


}
