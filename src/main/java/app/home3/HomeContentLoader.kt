package app.home3

import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User

class HomeContentLoader constructor(
    val source: CalviBexGrouper
) : wh.e<User, uh.o_2<List<CalviBex>>> {

    /**
     * Three tiers: an active plan gets no rows, carrier-verified users get channel rows plus an
     * addons row, everyone else only channel rows.
     */
    override fun apply(user: User): uh.o_2<List<CalviBex>> =

        if (user.hasActivePlan) {
            uh.o_2.m(emptyList())
        } else if (user.isCarrierVerified) {
            // Addon detail errors go to ErrorReporterConsumer, and that source alone gets
            // emptyList() passed to s.
            gi.m_2(
                uh.o_2.w(
                    yh.a_2.a_3(),
                    gi.i_2(
                        source.userRepository.getUserChannelList(),
                        ChannelListLoader(
                            source,
                            user
                        )
                    ),
                    gi.e(
                        source.userRepository.getAddonDetails(),
                        ErrorReporterConsumer(
                            source.logger
                        )
                    )
                        .s(emptyList())
                ),
                RecordingsAndAddonsMapper(source, user)
            )
        } else {
            gi.i_2(
                source.userRepository.getUserChannelList(),
                ChannelListLoader(
                    source,
                    user
                )
            )
        }
}
