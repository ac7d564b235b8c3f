package app.epg

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.User

class UserChannelsPairerTwo(val user: User) : Function<List<Channel>, Pair<User, List<Channel>>> {
    override fun apply(channels: List<Channel>): Pair<User, List<Channel>> {
        // Attaches the captured user so later steps receive both together.
        return Pair(user, channels)
    }
}
