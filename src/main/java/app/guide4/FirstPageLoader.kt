package app.guide4

import app.epg.SliderMergeMapper
import app.epg.TvSlidersLoader
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.Slider
import com.milevo.android.data.model.WelcomeSlider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import lorberio.PaginationInfo

/**
 * Builds the first page of the start section from the user's channels: every channel waits to be
 * paged, the first [PAGE_SIZE] make the page, whose now-TV events load together with the TV
 * welcome slides and sliders. ChannelsRemovedHandler takes the page's channels off the waiting list.
 */
internal class FirstPageLoader(
    private val viewModel: StartSectionViewModel
) : Function<List<Channel>, SingleSource<StartSectionViewModel.StartSectionFirstPage>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(channels: List<Channel>): SingleSource<StartSectionViewModel.StartSectionFirstPage> {
        viewModel.pendingEvents.clear()
        viewModel.pendingEvents.addAll(channels)
        val page = channels.take(PAGE_SIZE)

        val slidersUseCase = viewModel.getTvSlidersUseCase
        val sliders: Single<List<Slider>> = slidersUseCase.userRepository.getCurrentUser()
            .flatMap { user -> TvSlidersLoader(slidersUseCase).apply(user) as Single<Pair<List<Slider>, List<WelcomeSlider>>> }
            .map(SliderMergeMapper(slidersUseCase, channels))
            .map { it.welcomeSlider + it.sliders }
        val events = viewModel.getNowTvEventsPageUseCase.loadCategoriesAndGenres(page) as Single<List<Event>>

        return Singles.zip(sliders, events) { loadedSliders, nowEvents ->
            StartSectionViewModel.StartSectionFirstPage(
                loadedSliders,
                StartSectionViewModel.NowTvPage(page, nowEvents, PaginationInfo(viewModel.pendingEvents))
            )
        }
    }

    companion object {
        /** As many channels as the fragment requests for each next page. */
        const val PAGE_SIZE = 20
    }
}
