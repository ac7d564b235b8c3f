/*
 * Loads categories and genres, then maps a parent and its chapters into a VelvaRia. The kind is
 * passed on to ParentChaptersToChapters.
 */
package app.repository

import com.milevo.android.data.entity.media.ParentChaptersEntity
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
internal class ParentChaptersLoader(
    private val repository: MediaRepository,
    private val kind: Event.Kind
) : Function<ParentChaptersEntity, Single<VelvaRia>> {
    override fun apply(parentChapters: ParentChaptersEntity): Single<VelvaRia> {
        // A failed category or genre load fails the whole Single before any chapter is mapped.
        return repository.loadCategoriesAndGenres().map(
            ParentChaptersToChapters(
                parentChapters,
                kind
            )
        )
    }
}
