package app.epg

import app.repository.AppsRepository
import app.repository.MediaApi
import app.repository.UserRepository
import com.milevo.android.data.model.ItemsRow
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles

/**
 * Bundles the user, media and apps repositories. Unlike the internal holders, this class is
 * public.
 */
class UserMediaAppRepositories(
    val userRepository: UserRepository,
    val mediaRepository: MediaApi,
    val appRepository: AppsRepository,
) {
    /**
     * The apps section's first page: the user and the app ids go to SliderRowsLoader, and its
     * sliders and rows become the slider carousel followed by the rows (SlidersRowMapper).
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Observable<List<ItemsRow>> =
        Singles.zip(userRepository.getCurrentUser(), appRepository.getAppIds())
            .flatMap { SliderRowsLoader(this).apply(it) as Single<Pair<List<Slider>, List<ItemsRow>>> }
            .map { (sliders, rows) -> SlidersRowMapper.apply(Pair(sliders, rows.toMutableList<Any>())).filterIsInstance<ItemsRow>() }
            .toObservable()
}
