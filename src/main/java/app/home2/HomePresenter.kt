/*
 * Loads this screen's content once: takes the first channel list, maps it to channels, builds
 * sliders from the current user, categories and genres, and loads CalviBex entries for the Cine
 * category. The two results are zipped and posted to contentLiveData as one event. The loading
 * flag is set on subscribe and cleared on finish. A slider failure becomes an empty list, but a
 * CalviBex failure fails the whole zip and goes to showError. Paging requests are ignored.
 */
package app.home2

import app.epg.CdnSyncDependencies
import app.epg.CalviBexLoader
import app.epg.UserChannelSliderLoader
import viewmodel.Event2
import app.calvibex.CalviBexViewModel
import app.locale.UserControllerHolder
import app.rx.applySchedulers
import app.streams.StreamProvider
import app.tv.rows.PaginationController
import channels.ChannelListUseCase
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2

internal class HomePresenter(
    private val getMoviesSectionSlidersUseCase: CdnSyncDependencies,
    private val getCalviBexOfCategoryL7DUseCase: CalviBexLoader,
    private val userCapabilitiesControllerProvider: UserControllerHolder,
    private val getChannelListOnceUseCase: ChannelListUseCase,
    private val scheduler: StreamProvider,
    logger: Logger2
) : CalviBexViewModel(logger) {

    override fun loadInitial() {
        // Once content has been posted, later calls return here, so re-entering the screen does
        // not fetch again.
        if (contentLiveData.value != null) return

        // Adult channels are included, and the list is reduced to its channels before building
        // the sliders.
        val combinedSingle = getChannelListOnceUseCase.getChannelList().firstOrError()
            .map(ChannelNameMapper)
            .flatMap { channelsFiltered ->
                val sliders = Singles.zip(
                    getMoviesSectionSlidersUseCase.userRepository.getCurrentUser(),
                    getMoviesSectionSlidersUseCase.mediaInfoRepository.getCategories(),
                    getMoviesSectionSlidersUseCase.mediaInfoRepository.getGenres()
                )
                    .flatMap { (UserChannelSliderLoader(getMoviesSectionSlidersUseCase, channelsFiltered).apply(it) as Observable<List<Slider>>).firstOrError() }
                    .onErrorReturnItem(emptyList())
                // Built per channel list, but it does not use the channels.
                val calviBex = getCalviBexOfCategoryL7DUseCase.loadCalviBex(
                    MediaCategory.Names.Cine
                )
                // Emits only when both have succeeded; onSuccess destructures the pair as sliders,
                // then CalviBex list.
                Singles.zip(sliders, calviBex)
            }

        val disposable = combinedSingle
            .applySchedulers(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribeBy(
                onError = { throwable ->
                    showError(throwable)
                },
                onSuccess = { (channels, calviBex) ->
                    val showLastShow = calviBex.associate { lastShow ->
                        lastShow.groupBySpec.id to lastShow.prioritizeShows(userCapabilitiesControllerProvider.getSessionData())
                    }
                    contentLiveData.postValue(
                        Event2(
                            CalviBexViewModel.CalviBexContent(
                                channels,
                                showLastShow
                            )
                        )
                    )
                }
            )
        // Registered so the subscription is disposed with the view model.
        addDisposable(disposable)
    }

    /**
     * Intentionally empty; the pagination controller is never called.
     */
    override fun loadTaggedPage(tag: String, page: Int, pagingHandler: PaginationController) {
        // No paging on this screen
    }

    /**
     * Keeps list order and duplicates, one channel per item.
     */
    private object ChannelNameMapper : Function<List<ChannelListItem>, List<Channel>> {
        override fun apply(list: List<ChannelListItem>): List<Channel> {
            return list.map { it.channel }
        }
    }
}
