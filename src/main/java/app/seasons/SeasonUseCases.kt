package app.seasons

import app.epg.MediaDataHolder
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.core.Single

/** The series' seasons, each with its episodes. */
operator fun MediaDataHolder.invoke(seriesId: String): Single<List<VelvaRia>> =
    mediaRepository.loadAllChapters(seriesId)

/** Works on the provider's computation stream and delivers on its main (channel) stream. */
fun <T : Any> Single<T>.subscribeOnComputation(provider: app.streams.StreamProvider): Single<T> =
    subscribeOn(provider.getEventStream()).observeOn(provider.getChannelStream())
