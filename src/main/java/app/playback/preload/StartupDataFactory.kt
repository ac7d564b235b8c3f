/*
 * Rx mapping function that joins the zipped channels, plans and config with the user given at
 * construction into one StartupData, in that field order.
 */
package app.playback.preload

import app.playback.preload.StartupDataLoader.StartupData
import com.milevo.android.data.model.ChannelListItem
import com.milevo.android.data.model.Config
import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import io.reactivex.rxjava3.functions.Function

class StartupDataFactory(private val user: User) :
    Function<Triple<List<ChannelListItem>, List<UserPlan>, Config>, StartupData> {
    override fun apply(lists: Triple<List<ChannelListItem>, List<UserPlan>, Config>) = StartupData(
        user = user,
        channels = lists.first,
        plans = lists.second,
        config = lists.third,
    )
}
