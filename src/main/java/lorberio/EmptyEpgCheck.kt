/*
 * Checks a loaded channel-now list for any channel whose show list is empty. Such a list turns
 * into an IllegalStateException after one second, which the caller retries on; otherwise the list
 * is emitted unchanged.
 */
package lorberio

import com.milevo.android.data.model.ChannelNow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

object EmptyEpgCheck :
    Function<List<ChannelNow>, Single<List<ChannelNow>>> {

    override fun apply(list: List<ChannelNow>): Single<List<ChannelNow>> {
        // Only the first empty channel matters, so the search stops there.
        var found: ChannelNow? = null
        for (channel in list) {
            if (channel!!.shows!!.isEmpty()) {
                found = channel
                break
            }
        }
        // a channel without shows fails after one second; otherwise the list is passed on
        return if (found != null) Completable.timer(
            1,
            TimeUnit.SECONDS
        )
            .andThen(
                Single.error<List<ChannelNow>>(
                    IllegalStateException(
                        "empty channel epg"
                    )
                )
            ) else Single.just(list)
    }
}
