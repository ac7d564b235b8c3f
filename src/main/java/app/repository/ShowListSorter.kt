/*
 * Filters and sorts show rows for one category name. In each row, ShowNameFilter with the excluded
 * names and NewShowPredicate first drop shows. The remaining shows are then sorted by the rule of
 * the category whose name matches. After that the rows are ordered against each other, and rows
 * left with no shows are removed last.
 */
package app.repository

import com.milevo.android.data.entity.media.CalviBexEntity
import com.milevo.android.data.model.MediaCategory
import io.reactivex.rxjava3.functions.Function
internal class ShowListSorter(
    private val names: MediaCategory.Names,
    private val categories: List<MediaCategory>,
    private val excludedNames: List<String>,
    private val repository: MediaRepository
) : Function<List<CalviBexEntity>, MutableList<CalviBexEntity>> {

    override fun apply(calviBex: List<CalviBexEntity>): MutableList<CalviBexEntity> {
        val name = names
        val unwrappedValues = categories
        // The row list is a new copy, but each entity's shows list is filtered and sorted in
        // place, so those changes are also visible through the input entities.
        val list = calviBex.toMutableList()
        list.forEach { entity ->
            entity.shows.retainAll(ShowNameFilter(excludedNames))
            val programs = entity.shows
            val newShowPredicate = NewShowPredicate(entity)
            programs.retainAll { newShowPredicate(it) }

            // The category is matched by name, not by id. If no category has this name, the shows
            // keep their filtered order and only the row sort below applies.
            val category = unwrappedValues.firstOrNull { name.value == it.name }
            if (category != null) {
                when (category.orderField) {
                    // For Date, Unknown sorts ascending together with Ascending.
                    MediaCategory.OrderField.Date -> when (category.sortOrder) {
                        MediaCategory.SortOrder.Unknown,
                        MediaCategory.SortOrder.Ascending -> {
                            entity.shows.sortByEventStart()
                        }
                        MediaCategory.SortOrder.Descending -> {
                            entity.shows.sortByEventStartDescending()
                        }
                    }
                    // Rating also sorts by event start, but here Unknown goes with Descending, the
                    // opposite of the Date case.
                    MediaCategory.OrderField.Rating -> when (category.sortOrder) {
                        MediaCategory.SortOrder.Ascending -> {
                            entity.shows.sortByEventStart()
                        }
                        MediaCategory.SortOrder.Descending,
                        MediaCategory.SortOrder.Unknown -> {
                            entity.shows.sortByEventStartDescending()
                        }
                    }
                    else -> {
                        // Any other order field sorts shows by their event order.
                        entity.shows.sortByEventOrder()
                    }
                }
            }
        }
        // Program rows follow the categories' order, all other rows go by show count
        if (name == MediaCategory.Names.Programs)
            // The comparator receives this same list, so its size is the rank given to rows
            // without a known category order.
            list.sortWith(
                CategoryOrderComparator(
                    unwrappedValues,
                    list
                )
            )
        else
            list.sortWith(
                ShowCountComparator()
            )
        // Empty rows are removed only after sorting. Rows emptied by the filters above still count
        // in the list size that serves as the fallback rank.
        list.retainAll(
            NonEmptyShowFilter
        )
        return list
    }
}
