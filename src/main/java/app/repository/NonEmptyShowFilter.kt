/*
 * Predicate that keeps rows with at least one show; ShowListSorter applies it last.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity

internal object NonEmptyShowFilter : Function1<CalviBexEntity, Boolean> {

    override fun invoke(calviBexEntity: CalviBexEntity): Boolean {
        return calviBexEntity.shows.isNotEmpty()
    }
}
