/*
 * TodaysEpgFetcher uses this as its flatMapCompletable step, so the whole parsed list reaches
 * MediaApi.saveEvents. LiveEventsFilter, by contrast, keeps only the airing events.
 */
package app.epg

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

import app.repository.MediaApi
import com.milevo.android.data.model.EventEntity

/**
 * Saves EPG events through the media repository.
 */
class EventsSaver(val mediaRepository: MediaApi) : Function<List<EventEntity>, Completable> {
    override fun apply(events: List<EventEntity>): Completable {
        return mediaRepository.saveEvents(events)
    }
}
