/*
 * A row of events for one fixed section; the section type's name becomes the row's tag in
 * ItemsRow.
 */
package com.milevo.android.data.model

data class FixedEventsRow(
    val type: FixedSectionType,
    override val presentationType: PresentationType,
    val events: List<Event>
) : ItemsRow(presentationType, events, type.name) {

    /**
     * Sealed, so NowTv and WatchLater are the only section types, each named by a companion
     * constant.
     */
    sealed class FixedSectionType(val name: String) {

        object NowTv : FixedSectionType(NOW_TV_TAG)
        object WatchLater : FixedSectionType(WATCH_LATER_TAG)

    }

    companion object {
        const val NOW_TV_TAG = "nowtv"
        const val WATCH_LATER_TAG = "watch_later"
    }

}
