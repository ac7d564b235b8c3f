package app.repository

import io.reactivex.rxjava3.functions.Function

import com.milevo.android.data.model.MediaCategory
import com.milevo.android.data.model.MediaGenre
import com.milevo.android.data.model.SliderLauncherEntity

class MediaListMapper(
    private val repository: MediaRepository,
    private val categories: List<MediaCategory>,
    private val genres: List<MediaGenre>
) : Function<List<SliderLauncherEntity>, Any> {
    /**
     * The CDN base URL serves as the server path when mapping the given sliders.
     */
    override fun apply(sliders: List<SliderLauncherEntity>): Any =
        repository.configRepository
            .getCdnBaseUrl()
            .map(SliderListMapper(sliders, categories, genres))
}
