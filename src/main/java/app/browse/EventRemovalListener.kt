package app.browse

import com.milevo.android.data.model.Event

/**
 * BrowseFragment acts on this only as a CalviBexFragment showing recordings.
 */
interface EventRemovalListener {
    fun removeEvent(event: Event)
}
