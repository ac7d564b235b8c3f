package app.home3

import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre

/**
 * Turns the channel, promotion and VOD lists into home content combined with the category and
 * genre sources.
 */
class HomeDataSourceMapper(private val dataSource: HomeContentRepository) : wh.e<Triple<List<*>, List<*>, List<*>>, Any> {

    override fun apply(data: Triple<List<*>, List<*>, List<*>>): Any {
        val (channels, promotions, vod) = data
        val categoriesSource: uh.o_2<List<MediaCategory>> = dataSource.mediaInfoRepository.categories
        val genresSource: uh.o_2<List<MediaGenre>> = dataSource.mediaInfoRepository.genres
        val mediaInfoSource = uh.o_2.w(
            yh.a_2.a_3(),
            categoriesSource, genresSource
        )

        // BuildHomeContent takes VOD first, unlike the triple's channel, promotion, VOD order.
        return BuildHomeContent(vod, channels, promotions)
            .let { gi.m_2(mediaInfoSource, it) }
    }
}
