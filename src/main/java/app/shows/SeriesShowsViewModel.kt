package app.shows

import app.calvibex.CalviBexViewModel
import app.epg.CalviBexLoader
import app.locale.UserControllerHolder
import app.rx.applySchedulers
import app.streams.StreamProvider
import app.tv.rows.PaginationController
import com.milevo.android.data.model.MediaCategory
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.Event2

/**
 * The last-7-days list of one category (CalviBexFragment with ContentType.Series; the programs list
 * is the same for MediaCategory.Names.Programs): one group per row, keyed by its groupBySpec id,
 * each group's shows with those the session can't download first (as the movies list does).
 */
open class SeriesShowsViewModel(
    private val getCalviBexOfCategoryL7DUseCase: CalviBexLoader,
    private val userCapabilitiesControllerProvider: UserControllerHolder,
    private val scheduler: StreamProvider,
    logger: Logger2,
    private val category: MediaCategory.Names = MediaCategory.Names.Series
) : CalviBexViewModel(logger) {

    override fun loadInitial() {
        // Loads only once; a later call keeps the posted content.
        if (contentLiveData.value != null) return
        addDisposable(
            getCalviBexOfCategoryL7DUseCase.loadCalviBex(category)
                .applySchedulers(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doFinally { setLoading(false) }
                .subscribeBy(
                    onError = { throwable -> showError(throwable) },
                    onSuccess = { calviBex ->
                        val groups = calviBex.associate { group ->
                            group.groupBySpec.id to group.prioritizeShows(userCapabilitiesControllerProvider.getSessionData())
                        }
                        contentLiveData.postValue(Event2(CalviBexViewModel.CalviBexContent(groups)))
                    }
                )
        )
    }

    override fun loadTaggedPage(tag: String, page: Int, paginationController: PaginationController) {
        // The groups come whole with the category's load: there is no further page (as for movies).
    }
}
