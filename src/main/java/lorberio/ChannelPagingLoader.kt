/*
 * A vertical pager that requests channel-now data for a batch of channels and merges the result
 * through ChannelsPageMerger. Errors go to ResetLoadingAction, which receives the pagination
 * controller.
 */
package lorberio

import app.addon.ViewBindings
import app.tv.rows.PaginationController
import io.reactivex.rxjava3.kotlin.subscribeBy

class ChannelPagingLoader(private val fragment: ChannelNowFragment) : PaginationController.NextPageRequestListener {
    override fun onNextPageRequested(tag: String?, idx: Int, pagingHandler: PaginationController) {
        val viewModel = fragment.allChannelsNowViewModel
        // Takes the first ten entries of viewModel.channels, or all of them if there are fewer, on
        // every call; idx is not used.
        val list = viewModel.channels.take(10)
        val useCase = viewModel.getAllChannelsNowInfoUseCase
        viewModel.addDisposable(
                ViewBindings.subscribeOn(
                    useCase.mediaRepository.loadChannelsNow(list),
                    viewModel.scheduler
                ).subscribeBy(ResetLoadingAction(pagingHandler), ChannelsPageMerger(viewModel, list, pagingHandler)
            )
        )
    }
}
