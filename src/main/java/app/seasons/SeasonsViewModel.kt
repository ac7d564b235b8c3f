/*
 * Loads a series' seasons for SeasonsFragment and publishes them as LiveData after ChaptersMapper
 * has linked each chapter to the full season list. The loading flag is raised on subscribe and
 * cleared when the request ends, and errors are logged and then passed to showError.
 */
package app.seasons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.epg.MediaDataHolder
import app.streams.StreamProvider
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel

class SeasonsViewModel(
    private val getSeriesSeasonsWithEpisodesUseCase: MediaDataHolder,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) : DisposableViewModel(logger) {

    private val _seasonChapters = MutableLiveData<List<VelvaRia>>()
    val seasons: LiveData<List<VelvaRia>> = _seasonChapters

    fun obtainSeriesSeasonsWithEpisodes(seriesId: String, kind: Event.Kind) {
        // Each call starts a new request and adds its subscription to the view model's
        // disposables; doFinally clears loading on success, on error or on disposal.
        getSeriesSeasonsWithEpisodesUseCase(seriesId)
            .subscribeOnComputation(scheduler)
            .doOnError(logger::logThrowable)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .map(ChaptersMapper)
            .subscribeBy(onError = ::showError, onSuccess = _seasonChapters::setValue).apply { addDisposable(this) }
    }
}
