/*
 * Builds the list of CalviBex home rows for a user. ChannelListLoader supplies the channel-based
 * rows. For carrier-verified users these are zipped with addon details and merged by
 * RecordingsAndAddonsMapper.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class HomeContentLoader constructor(
    val source: CalviBexGrouper
) : Function<User, Single<List<CalviBex>>> {

    /**
     * Three tiers: an anonymous user gets no rows, carrier-verified users get channel rows plus an
     * addons row, everyone else only channel rows.
     */
    override fun apply(user: User): Single<List<CalviBex>> =

        if (user.isAnonymous) {
            // The anonymous check comes first, so an anonymous user who is also carrier-verified
            // still gets no rows.
            Single.just(emptyList())
        } else if (user.isCarrierVerified) {
            // Addon errors are logged and replaced by an empty list, so only a channel-list
            // failure fails this zip.
            Singles.zip(
                    source.userRepository.getUserChannelList().flatMap(
                        ChannelListLoader(
                            source,
                            user
                        )
                    ),
                    source.userRepository.getAddonDetails().doOnError(
                        ErrorReporterConsumer(
                            source.logger
                        )
                    )
                        .onErrorReturnItem(emptyList())
                ).map(
                RecordingsAndAddonsMapper(source, user)
            )
        } else {
            source.userRepository.getUserChannelList().flatMap(
                ChannelListLoader(
                    source,
                    user
                )
            )
        }
}
