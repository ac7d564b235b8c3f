package lorberio

import android.content.Context
import android.widget.Toast
import app.playback.preload.EpgStateHolder.EpgStatus
import app.repository.DeferredCallback
import lorberio.ChannelNowViewModel.ChannelsNowSeed
import com.milevo.android.data.model.ChannelNow
import com.milevo.tvapp.R
import scheduling.applyScheduler

internal class FetchStateHandler(private val viewModel: ChannelNowViewModel, val context: Context?) :
    (EpgStatus) -> Unit {

    /**
     * Loading shows only while the EPG is fetching. Every status ends in setLoading, so any other
     * status clears it.
     */
    override fun invoke(epgStatus: EpgStatus) {
        val fetchingEpg: Boolean
        when (epgStatus) {
            EpgStatus.FETCHING_EPG -> {
                fetchingEpg = true
                Toast.makeText(context, R.string.epg_fetching_msg, Toast.LENGTH_LONG)
                    .show()
            }
            EpgStatus.EPG_FINISHED -> {
                fetchingEpg = false
                // Channels load only when no seed exists yet. Later finished statuses keep the
                // current seed.
                if (viewModel.seedState.value == null) {
                     viewModel.addDisposable(
                         mi.a_2.f(
                         applyScheduler(
                        gi.m_2(
                         viewModel.getChannelListOnceUseCase.getChannelList(
                            true, true
                        ),
                         ChannelItemMapper
                        ), viewModel.scheduler
                        ), viewModel::showError
                        ) {
                             // The full channel list is stored first, so pagination counts all
                             // channels before the first page is taken.
                             viewModel.channels.addAll(it)
                             viewModel.paginationInfoProvider = PaginationInfo(
                                viewModel.channels
                            )
                            // First page of up to ten channels, matching the ten per page in
                            // PaginationInfo.
                            val pageItems = viewModel.channels.take(10)
                            val channelsNowObs = viewModel.getAllChannelsNowInfoUseCase.mediaRepository.getChannelsNowInfo(pageItems)
                            val singleObs = applyScheduler(channelsNowObs, viewModel.scheduler)
                            val doOnNext = gi.f_2(singleObs, wh.c_2<vh.b_2> {
                                 viewModel.setLoading(true)
                            })
                            val onErrorResume = gi.d_2(doOnNext, DeferredCallback(viewModel, 20))
                            val combinedObs = gi.i_2(onErrorResume, EmptyEpgCheck)
                            // use the source's own Flowable when it can provide one
                            val fusable: Any = combinedObs
                            val flowable: uh.f_2<List<ChannelNow>> = if (fusable is zh.b_2<*>) {
                                (fusable as zh.b_2<List<ChannelNow>>).b()
                            } else {
                                gi.r_2(combinedObs)
                            }
                             viewModel.addDisposable(
                                 mi.a_2.f(
                                ci.z(ci.v_2(flowable)),
                                 viewModel::showError,
                                 { channelNowInfo: List<ChannelNow> ->
                                     viewModel.channels.removeAll(pageItems)
                                     // Only this page leaves the pending list. The seed is
                                     // replaced, not added to, so this path is the initial load.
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
         // Runs after every branch, so the loading flag always matches the latest status.
         viewModel.setLoading(fetchingEpg)
    }
}
