/*
 * Loads one corner section through an RxJava chain and publishes it in LiveData as a one-shot
 * Event2. The chain resolves the current user and lets ZipUserSections produce promotions, rows
 * and channels. It then fetches categories to map the TV channels into cards and builds a
 * CornerSection. On success, CornerSectionHandler sets cornerSectionResult; on failure,
 * CornerRowsErrorHandler shows and logs the error.
 */
package app.browse

import androidx.lifecycle.MutableLiveData
import app.home3.HomeContentRepository
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.channel.mapper.ChannelEntityMapper
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.createFakeEvent
import app.home3.ZipUserSections
import extensions.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.streams.StreamProvider
import logging.Logger2
import viewmodel.DisposableViewModel
import viewmodel.Event2

/**
 * A view model holding the loaded corner section.
 */
class CornerRowsViewModel(
    private val getCornerSectionUseCase: HomeContentRepository,
    private val scheduler: StreamProvider,
    val logger: Logger2
) : DisposableViewModel(logger) {
    val cornerSectionResult = MutableLiveData<Event2<HomeContentRepository.CornerSection>>()
    /**
     * The same LiveData object as cornerSectionResult, under a second name.
     */
    val cornerSection: MutableLiveData<Event2<HomeContentRepository.CornerSection>> = cornerSectionResult

    /**
     * Loads the corner [cornerCode] for the current user (plan or anonymous promotions and rows,
     * and the corner's channels, mapped with the categories); the loading flag is shown until it
     * ends.
     */
    fun loadCornerSection(cornerCode: String) {
        // Cleared by doFinally below, which runs on success, on error and on disposal.
        setLoading(true)
        addDisposable(
            getCornerSectionUseCase.userRepository.getCurrentUser()
                .flatMap { user ->
                    @Suppress("UNCHECKED_CAST")
                    (ZipUserSections(getCornerSectionUseCase, cornerCode).apply(user) as Single<Triple<List<*>, List<*>, List<*>>>)
                }
                .flatMap { (promotions, rows, channels) ->
                    getCornerSectionUseCase.mediaInfoRepository.getCategories().map { categories ->
                        // Only TV channels become cards, each with a placeholder event.
                        val cards = channels.filterIsInstance<ChannelEntity>()
                            .filter { it.getChannelType() == Channel.Type.TV }
                            .map { ChannelEntityMapper.mapToChannel(it, categories).let { channel -> ChannelCardWithEvent(channel, channel.createFakeEvent()) } }
                        // filterIsInstance silently drops elements of other types, so a promotions
                        // list holding two Slider items and one other object yields two sliders.
                        HomeContentRepository.CornerSection(
                            promotions.filterIsInstance<Slider>(), cards, rows.filterIsInstance<PaginatedEventsRow>()
                        )
                    }
                }
                .applySchedulers(scheduler)
                .doFinally { setLoading(false) }
                .subscribeBy(CornerRowsErrorHandler(this), CornerSectionHandler(this))
        )
    }
}
