package app.browse

import app.home3.HomeContentRepository
import viewmodel.Event2

/**
 * Posts a loaded corner section to the associated [viewModel].
 */
class CornerSectionHandler(
    private val viewModel: CornerRowsViewModel
) : (HomeContentRepository.CornerSection) -> Unit {
    override operator fun invoke(section: HomeContentRepository.CornerSection) {
        // Each loaded section is wrapped in a new Event2 before it is posted.
        viewModel.cornerSectionResult.setValue(Event2(section))
    }
}
