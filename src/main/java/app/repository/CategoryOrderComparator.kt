/*
 * Ranks show rows by the order of the category that each row's category id matches, for use in a
 * sort.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.MediaCategory
import java.util.Comparator

internal class CategoryOrderComparator(
    private val categories: List<MediaCategory>,
    private val shows: List<CalviBexEntity>
) : Comparator<CalviBexEntity> {

    override fun compare(obj: CalviBexEntity, other: CalviBexEntity): Int {
        val unwrappedValues = categories
        val lastShowCategory = obj
        val otherCategory = other

        // Rows without a matching category or order go after all ordered ones
        val category = unwrappedValues.firstOrNull { lastShowCategory.category == it.id }
        // The fallback rank is the row count, e.g. with 5 rows an unmatched row ranks as 5.
        val order = category?.order ?: shows.size
        val otherOrder =
            unwrappedValues.firstOrNull { otherCategory.category == it.id }?.order ?: shows.size

        // Rows with equal rank keep their relative place when a stable sort such as
        // MutableList.sortWith uses this comparator.
        return compareValues(order, otherOrder)
    }
}
