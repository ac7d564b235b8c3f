package app.lorberio

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ChannelShowsSource(private val isFast: Boolean, private val viewModel: ChannelRowsViewModel,
private val channelId: String) : Function<Channel, Single<Pair<Channel, List<Show>>>> {
   override fun apply(channel: Channel): Single<Pair<Channel, List<Show>>> {
        // isFast wins over isExternal. Fast loads next shows, external loads fast-channel last
        // shows, anything else loads last shows, all by channelId.
        return (if (isFast) viewModel.getNextShowsOfChannelUseCase.getNextShows(channelId)
        else if (channel.isExternal) viewModel.getCalviBexForFastChannelUseCase.getShows(channelId)
        else
            viewModel.getCalviBexOfChannelUseCase.getShows(channelId)).map(ChannelWithShowsMapper(channel))
    }
}
