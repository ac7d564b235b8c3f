/*
 * Refreshes channels: categories are loaded first, then passed on so the channel entities can be
 * mapped and filtered to TV.
 */
package channels

import com.milevo.android.data.model.Channel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
class RefreshChannelsFlow(private val sources: MediaSources,
                          private val carrierId: String,
                          private val lang: String
): Function<Boolean, Observable<List<Channel>>> {
    override fun apply(fromCdn: Boolean): Observable<List<Channel>> {
        // Categories must arrive before loading, since CategoryChannelsLoader needs them to build
        // Channel models.
        return sources.mediaInfoRepository.getCategories().toObservable()
                .flatMap(
                        CategoryChannelsLoader(sources, fromCdn, carrierId, lang))
    }
}
