package app.epg

import app.repository.MediaApi
import io.reactivex.rxjava3.core.Completable
import java.util.Calendar

internal class MediaRepoBinder(
    @JvmField val mediaRepository: MediaApi,
) {
    /**
     * Removes the saved events that ended more than [KEEP_DAYS] days ago; the last days' events stay
     * for catch-up.
     */
    fun clearAvailableEvents(): Completable = mediaRepository.clearEventsBefore(keepFrom(Calendar.getInstance()))

    companion object {
        /** Days of past events kept for the last-days lists. */
        const val KEEP_DAYS = 7

        /** The oldest end time kept: [now] moved back [KEEP_DAYS] days. */
        @JvmStatic
        fun keepFrom(now: Calendar): java.util.Date =
            (now.clone() as Calendar).apply { add(Calendar.DATE, -KEEP_DAYS) }.time
    }
}
