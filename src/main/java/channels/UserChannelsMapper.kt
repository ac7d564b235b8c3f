/*
 * First stage of ChannelListUseCase: it fetches the saved channel list and pairs it with the given
 * user.
 */
package channels

import com.milevo.android.data.entity.channel.UserChannelListItemEntity
import com.milevo.android.data.model.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
class UserChannelsMapper (private val useCase: ChannelListUseCase) : Function<User, Observable<Pair<User, List<UserChannelListItemEntity>>>> {
    override fun apply(user: User): Observable<Pair<User, List<UserChannelListItemEntity>>> {
        // The user is not passed to getUserChannelList; it is only attached afterwards for the
        // next stage.
        return useCase.userRepository
            .getUserChannelList().toObservable()
            .map(UserWithChannels(user))
    }
}
