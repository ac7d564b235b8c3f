/*
 * Handles a first page by removing its channels from the view model's pending list and then
 * publishing the page, wrapped in Event2, through firstPageLiveData.
 */
package app.guide4

import viewmodel.Event2

internal class ChannelsRemovedHandler(
    private val viewModel: StartSectionViewModel
) : Function1<StartSectionViewModel.StartSectionFirstPage, Unit> {

    override fun invoke(firstPage: StartSectionViewModel.StartSectionFirstPage) {
        // The removal comes before the publish, so observers of firstPageLiveData already see the
        // trimmed pending list.
        viewModel.pendingEvents.removeAll(firstPage.nowTvPage.channels)
        viewModel.firstPageLiveData.setValue(Event2(firstPage))
    }
}
