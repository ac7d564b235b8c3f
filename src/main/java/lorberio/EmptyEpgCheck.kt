package lorberio

import com.milevo.android.data.model.ChannelNow
import java.util.concurrent.TimeUnit

object EmptyEpgCheck :
    wh.e<List<ChannelNow>, uh.o_2<List<ChannelNow>>> {

    /**
     * Only the first channel with no shows matters. A null shows list throws here instead of
     * reaching the stream as an error.
     */
    override fun apply(list: List<ChannelNow>): uh.o_2<List<ChannelNow>> {
        var found: ChannelNow? = null
        for (channel in list) {
            if (channel!!.shows!!.isEmpty()) {
                found = channel
                break
            }
        }
        // a channel without shows fails after one second; otherwise the list is passed on
        return if (found != null) uh.a_2.u(
            1,
            TimeUnit.SECONDS
        )
            .d(
                uh.o_2.i<List<ChannelNow>>(
                    IllegalStateException(
                        "empty channel epg"
                    )
                )
            ) else uh.o_2.m(list)
    }
}
