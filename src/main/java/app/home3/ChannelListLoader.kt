package app.home3

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class ChannelListLoader constructor(
    val mapper: CalviBexGrouper,
    val user: User
) :
    wh.e<List<String>, uh.o_2<List<CalviBex>>> {
    override fun apply(userChannelList: List<String>): uh.o_2<List<CalviBex>> {
        // Fetches the user's channel list items, reduces them to ids, then loads last shows
        // filtered by those ids.
        val observable =
            mapper.channelRepository.getChannelList2(user, userChannelList)
                .n(ChannelListItemToIds).j(
                    FilterChannelsByIds(mapper, user)
                )
        return observable
    }

}
