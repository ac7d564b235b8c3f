/*
 * Reacts to EPG status changes. While fetching it shows a long toast. Once loaded, it seeds the
 * screen a single time by fetching the channel list and then loading channel-now data for the
 * first ten channels. That page becomes the seed state, and its channels leave the pending list.
 * Each status ends by setting the loading flag, which is true only while fetching.
 */
package lorberio

import android.content.Context
import android.widget.Toast
import app.playback.preload.EpgStateHolder.EpgStatus
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.fuseable.FuseToFlowable
import io.reactivex.rxjava3.kotlin.subscribeBy
import lorberio.ChannelNowViewModel.ChannelsNowSeed
import com.milevo.android.data.model.ChannelNow
import com.milevo.tvapp.R
import app.addon.ViewBindings.applyScheduler

internal class FetchStateHandler(private val viewModel: ChannelNowViewModel, val context: Context?) :
    (EpgStatus) -> Unit {

    override fun invoke(epgStatus: EpgStatus) {
        val fetchingEpg: Boolean
        when (epgStatus) {
            EpgStatus.FETCHING_EPG -> {
                fetchingEpg = true
                Toast.makeText(context, R.string.epg_fetching_msg, Toast.LENGTH_LONG)
                    .show()
            }
            EpgStatus.EPG_LOADED -> {
                fetchingEpg = false
                // Seeds only once; a later EPG_LOADED leaves the existing seed alone.
                if (viewModel.seedState.value == null) {
                     viewModel.addDisposable(
                         applyScheduler(
                         viewModel.getChannelListOnceUseCase.getChannelList(
                            true, true
                        ).firstOrError().map(
                         ChannelItemMapper
                        ), viewModel.scheduler
                        ).subscribeBy(viewModel::showError
                        ) {
                             viewModel.channels.addAll(it)
                             // The page count comes from the full channel list, e.g. 25 channels
                             // give 3 pages.
                             viewModel.paginationInfoProvider = PaginationInfo(
                                viewModel.channels
                            )
                            // The first page is the first ten channels, or fewer if the list is
                            // shorter.
                            val pageItems = viewModel.channels.take(10)
                            val channelsNowObs = viewModel.getAllChannelsNowInfoUseCase.mediaRepository.loadChannelsNow(pageItems)
                            val singleObs = applyScheduler(channelsNowObs, viewModel.scheduler)
                            // Loading shows while the request is active and is cleared in
                            // doFinally on success, error or dispose.
                            val doOnNext = singleObs.doOnSubscribe(Consumer<Disposable> {
                                 viewModel.setLoading(true)
                            })
                            val onErrorResume = doOnNext.doFinally { viewModel.setLoading(false) }
                            // An empty show list in any channel becomes an error after one second.
                            val combinedObs = onErrorResume.flatMap(EmptyEpgCheck)
                            // use the source's own Flowable when it can provide one
                            val fusable: Any = combinedObs
                            val flowable: Flowable<List<ChannelNow>> = if (fusable is FuseToFlowable<*>) {
                                (fusable as FuseToFlowable<List<ChannelNow>>).fuseToFlowable()
                            } else {
                                combinedObs.toFlowable()
                            }
                             viewModel.addDisposable(
                                 flowable.retry { it is IllegalStateException }.singleOrError().subscribeBy(
                                 viewModel::showError,
                                 { channelNowInfo: List<ChannelNow> ->
                                     viewModel.channels.removeAll(pageItems)
                                     // The seed gets a mutable copy so that later pages and EPG
                                     // updates can be added.
                                     viewModel.channelsNowSeedState.value = ChannelsNowSeed(channelNowInfo.toMutableList(), viewModel.paginationInfoProvider)
                                }))
                        }
                    )
                }
            }
            else -> {
                fetchingEpg = false
            }
        }
         // Runs for every status; the request started above changes the flag again when it
         // subscribes and finishes.
         viewModel.setLoading(fetchingEpg)
    }
}
