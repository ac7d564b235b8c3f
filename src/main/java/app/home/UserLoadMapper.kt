/*
 * Loads the channel list and the plans together, then bundles them with the user for
 * LoadHomeMapper.
 */
package app.home

import com.milevo.android.data.model.User
import com.milevo.android.data.model.UserPlan
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles

/** Lambda shim for flatMap { user -> zip(channels, plans).map { Triple(user, channels, plans) } } */
class UserLoadMapper(private val viewModel: HomeViewModel) :
    Function<User, Single<Triple<User, List<*>, List<UserPlan>>>> {
    override fun apply(user: User): Single<Triple<User, List<*>, List<UserPlan>>> {
        // Only the first emitted channel list is used; an empty stream fails with
        // NoSuchElementException.
        val channelObs = viewModel.getChannelListOnceUseCase.getChannelList(false).firstOrError()
        val planObs = viewModel.getPlansUseCase.getUserPlans()
        // zip waits for both sources, and an error from either one fails the whole Single.
        return Singles.zip(channelObs, planObs).map(UserPairMapper(user))
    }
}
