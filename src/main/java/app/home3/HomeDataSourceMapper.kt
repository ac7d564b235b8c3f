/*
 * Turns a triple of channel, promotion and VOD section lists into a Single that loads categories
 * and genres together and feeds that pair to BuildHomeContent. Nothing is fetched until the
 * returned value is subscribed.
 */
package app.home3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import com.milevo.android.data.entity.channel.ChannelEntity
import com.milevo.android.data.entity.media.SectionShowsEntity
import com.milevo.android.data.model.SliderEntity
import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

class HomeDataSourceMapper(private val dataSource: HomeContentRepository) : Function<Triple<List<*>, List<*>, List<*>>, Any> {

    /**
     * The declared return type is Any, so callers must cast the result back to the Single it
     * actually is.
     */
    override fun apply(data: Triple<List<*>, List<*>, List<*>>): Any {
        // The casts below check only that each value is a List; a wrong element type surfaces
        // later, where the elements are used.
        val (channels, promotions, vod) = data
        val categoriesSource: Single<List<MediaCategory>> = dataSource.mediaInfoRepository.getCategories()
        val genresSource: Single<List<MediaGenre>> = dataSource.mediaInfoRepository.getGenres()
        // Both requests start on subscription, and a failure of either one fails the whole Single.
        val mediaInfoSource = Singles.zip(
            categoriesSource, genresSource
        )

        // BuildHomeContent takes them in the triple's order: channels, promotions, VOD sections.
        @Suppress("UNCHECKED_CAST")
        return BuildHomeContent(channels as List<ChannelEntity>, promotions as List<SliderEntity>, vod as List<SectionShowsEntity>)
            .let { mediaInfoSource.map(it) }
    }
}
