/*
 * Groups a list of show events under a single tag string.
 */
package showdata

import com.milevo.android.data.model.Event

data class TaggedTVShows(
    val tag: String,
    val shows: List<Event>
)
