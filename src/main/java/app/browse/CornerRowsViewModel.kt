package app.browse

import androidx.lifecycle.MutableLiveData
import app.home3.HomeContentRepository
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
    /**
     * Receives each loaded corner section wrapped in Event2.
     */
    val cornerSectionResult = MutableLiveData<Event2<HomeContentRepository.CornerSection>>()
    /**
     * The same instance as cornerSectionResult, not a copy.
     */
    val cornerSection: MutableLiveData<Event2<HomeContentRepository.CornerSection>> = cornerSectionResult
}
