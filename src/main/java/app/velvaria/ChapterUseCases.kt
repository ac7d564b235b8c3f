package app.velvaria

import app.epg.EpgUseCaseDependencies
import app.epg.MediaRepositoryHolder2
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.core.Single

/** The event's chapters: the media with its chapter events, by the event's kind. */
fun EpgUseCaseDependencies.execute(eventId: String, kind: Event.Kind): Single<VelvaRia> =
    mediaRepository.loadVelvaRia(eventId, kind)

/** Every episode of every season of a FAST channel's series, in season order. */
fun MediaRepositoryHolder2.execute(eventId: String): Single<List<Event>> =
    mediaRepository.loadAllChapters(eventId).map { seasons -> seasons.flatMap { it.chapters } }
