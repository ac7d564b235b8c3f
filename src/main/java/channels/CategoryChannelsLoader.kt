/*
 * Loads channel entities for a fixed set of categories and keeps only the TV channels.
 */
package channels

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.MediaCategory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
class CategoryChannelsLoader(
    private val sources: MediaSources,
    private val fromCdn: Boolean,
    private val carrierId: String,
    private val lang: String
) : Function<List<MediaCategory>, Observable<List<Channel>>> {

    /**
     * The fromCdn flag picks the source: the CDN plan list keyed by carrierId, or the backend list
     * keyed by lang. Both feed the same ChannelTvFilter.
     */
    override fun apply(categories: List<MediaCategory>) =
            (if (fromCdn) sources.cdnSync.getPlanChannels(carrierId) else sources.mediaApi.getAllChannels(lang))
                    .map(ChannelTvFilter(categories))
}
