package app.seasons

import app.epg.MediaDataHolder
import app.epg.MediaRepoRelay
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/** The series' seasons, each with its episodes. */
operator fun MediaDataHolder.invoke(seriesId: String): Single<List<VelvaRia>> =
    mediaRepository.loadAllChapters(seriesId)

/**
 * The episode that follows [eventId] in its series: the event's seasons in season order, each
 * season's chapters in episode order. Completes empty when the event is the last one or is not
 * among them.
 */
internal fun MediaRepoRelay.getNextEpisode(eventId: String): Maybe<Event> =
    mediaRepository.loadAllChapters(eventId).flatMapMaybe { seasons ->
        val episodes = seasons.sortedBy { it.media.season }
            .flatMap { season -> season.chapters.sortedBy { it.episode } }
        val index = episodes.indexOfFirst { it.eventId == eventId }
        val next = if (index >= 0) episodes.getOrNull(index + 1) else null
        if (next != null) Maybe.just(next) else Maybe.empty()
    }

/** Works on the provider's computation stream and delivers on its main (channel) stream. */
fun <T : Any> Single<T>.subscribeOnComputation(provider: app.streams.StreamProvider): Single<T> =
    subscribeOn(provider.getEventStream()).observeOn(provider.getChannelStream())
