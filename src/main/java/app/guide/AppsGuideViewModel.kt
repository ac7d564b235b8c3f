/*
 * Loads the first page of rows on the given scheduler and publishes them in rows. The loading flag
 * is set on subscribe and cleared in doFinally, whether the stream ends, fails or is disposed.
 * Errors are both logged and passed to showError. addDisposable holds the subscription.
 */
package app.guide

import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.epg.UserMediaAppRepositories
import app.streams.StreamProvider
import app.util.schedule
import com.milevo.android.data.model.ItemsRow
import io.reactivex.rxjava3.kotlin.subscribeBy
import viewmodel.DisposableViewModel

class AppsGuideViewModel(
    private val getAppsSectionFirstPageUseCase: UserMediaAppRepositories,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) : DisposableViewModel(logger) {

    private val rows = MutableLiveData<List<ItemsRow>>()
    val rowsView = rows

    /**
     * Each call adds another subscription; overlapping calls are not merged.
     */
    fun getApps() {
        addDisposable(
            getAppsSectionFirstPageUseCase()
                .schedule(scheduler)
                .doOnError(ErrorLogConsumer(logger))
                .doOnSubscribe(LoadingStateConsumer(this))
                .doFinally { setLoading(false) }
                .subscribeBy(
                    onError = ShowErrorReference(this),
                    onNext = LiveDataSetValueReference(rows)
                )
        )
    }
}
