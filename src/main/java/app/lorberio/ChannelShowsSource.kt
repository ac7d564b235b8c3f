package app.lorberio

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class ChannelShowsSource(private val isFast: Boolean, private val viewModel: ChannelRowsViewModel,
private val channelId: String) : Function<Channel, Single<Pair<Channel, List<Show>>>> {
   override fun apply(channel: Channel): Single<Pair<Channel, List<Show>>> {
        // isFast wins over isExternal. Fast loads next shows, external loads fast-channel last
        // shows, anything else loads last shows, all by the channel's code (its name: the EPG and
        // the last-7-days files address a channel by it; channelId is the channel's uid).
        return (if (isFast) viewModel.getNextShowsOfChannelUseCase.getNextShows(channel.name)
        else if (channel.isExternal) viewModel.getCalviBexForFastChannelUseCase.getShows(channel.name)
        else
            viewModel.getCalviBexOfChannelUseCase.getShows(channel.name)).map(ChannelWithShowsMapper(channel))
    }
}
