/*
 * Holds the repositories, string lookup and logger it is given, and its companion function builds
 * the display title of a CalviBex group; that function reads only the grouper's string lookup.
 */
package app.home3

import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.UserRepository
import logging.Logger2
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.CalviBex
import com.milevo.tvapp.R
import contract.StringResolver

class CalviBexGrouper(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
    val channelRepository: ChannelRepository,
    val stringProvider: StringResolver,
    val logger: Logger2
) {

    companion object {
        /**
         * Sets the display title of a CalviBex group from its groupBy id and leaves the shows
         * unchanged.
         */
        fun groupCalviBex(
            grouper: CalviBexGrouper,
            shows: CalviBex,
            plainTitle: Boolean
        ): CalviBex {
            // valueOf throws for an id that names no GroupBy constant, and the catch turns any
            // such failure into null, which falls to the else branch below.
            val groupBy = try {
                GroupBy.valueOf(shows.groupBySpec.id)
            } catch (error: Throwable) {
                null
            }
            // Example: id PendingRecord gives the pending recording string whatever plainTitle is;
            // an unknown id with title Drama gives Drama when plainTitle is true, and otherwise
            // the formatted string built from Drama.
            val title = when (groupBy) {
                GroupBy.PendingRecord ->
                    grouper.stringProvider.getString2(
                        R.string.category_pending_recording)
                GroupBy.WatchLaterRecord ->
                    grouper.stringProvider.getString2(
                        R.string.category_watch_later)
                else -> {
                    if (plainTitle) {
                        shows.groupBySpec.title
                    } else {
                        grouper.stringProvider.formatMessage(
                            R.string.recordings_genre_unformatted,
                            shows.groupBySpec.title
                        )
                    }
                }
            }
            // Copies both the group and its spec, so the input object is left as it was and only
            // the title differs.
            return shows.copy(
                groupBySpec = shows.groupBySpec.copy(title = title)
            )
        }
    }
}
