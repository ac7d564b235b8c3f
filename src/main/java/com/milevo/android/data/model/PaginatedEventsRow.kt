/*
 * Turns an EventList into an ItemsRow that also reports pagination. The getters for items,
 * pageCount and totalCount each read from the wrapped list, and tag returns the row name.
 * fromSectionEntity builds a row from a section and its events, and uses Card presentation when
 * the section gives none.
 */
package com.milevo.android.data.model

import com.milevo.android.data.entity.media.SectionEntity

data class PaginatedEventsRow constructor(
    override val presentationType: PresentationType,
    private val name: String,
    val title: String?,
    private val eventList: EventList
) : ItemsRow(presentationType, eventList.events, name), PaginationInfoProvider {

    /** The events of the event list (also when the row is read from JSON). */
    override val items: List<*>
        get() = eventList.events

    override val pageCount: Int
        get() = eventList.pageCount
    override val totalCount: Int
        get() = eventList.totalCount

    /**
     * The private section name doubles as the tag, so rows built from the same section share one.
     */
    override val tag: String
        get() = name

    companion object {
        fun fromSectionEntity(sectionEntity: SectionEntity, events: EventList): PaginatedEventsRow {
            return PaginatedEventsRow(
                sectionEntity.presentationType ?: PresentationType.Card,
                sectionEntity.name,
                sectionEntity.title,
                events
            )
        }
    }
}
