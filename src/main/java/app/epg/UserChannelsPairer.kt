package app.epg

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

class UserChannelsPairer(val user: User) : wh.e<List<Channel>, Pair<User, List<Channel>>> {
    override fun apply(channels: List<Channel>): Pair<User, List<Channel>> {
        // Attaches the captured user so later steps receive both together.
        return Pair(user, channels)
    }
}
