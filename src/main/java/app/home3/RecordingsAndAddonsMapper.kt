/*
 * Merges channel rows with addon details. When addons exist, one addons row is inserted among the
 * rows. Every row is then passed through CalviBexGrouper.groupCalviBex with the user's
 * carrier-verified flag.
 */
package app.home3

import io.reactivex.rxjava3.functions.Function
import com.milevo.android.data.model.AddonDetail
import com.milevo.android.data.model.GroupBy
import com.milevo.android.data.model.GroupBySpec
import com.milevo.android.data.model.CalviBex
import com.milevo.android.data.model.User
import com.milevo.tvapp.R

class RecordingsAndAddonsMapper constructor(
    val mapper: CalviBexGrouper,
    val user: User,
) : Function<Pair<List<CalviBex>, List<AddonDetail>>, List<CalviBex>> {

    override fun apply(t: Pair<List<CalviBex>, List<AddonDetail>>): List<CalviBex> {
        val (recordings, addons) = t
        var hasRecordings = false
        if (recordings.isNotEmpty()) {
            for (calviBex in recordings) {
                // An id that is not a GroupBy constant name makes valueOf throw; it is treated as
                // null and skipped.
                val groupBy: GroupBy? = try {
                    GroupBy.valueOf(calviBex.groupBySpec.id)
                } catch (t: Throwable) {
                    null
                }
                val hasEvents = calviBex.shows.isNotEmpty()

                // Only a non-empty WatchLaterRecord row counts, and the loop stops at the first
                // one.
                if (groupBy == GroupBy.WatchLaterRecord && hasEvents) {
                    hasRecordings = true
                    break
                }

            }
        }
        val allResults: MutableList<CalviBex> = mutableListOf()
        allResults.addAll(recordings)
        // For example, rows A and B with a qualifying watch-later row and 3 addons give A, then
        // the addons row of size 3, then B. Without such a row the result is the addons row, then
        // A, then B.
        if (addons.isNotEmpty()) {
            // Addons go right after the watch-later recordings row, if there is one
            allResults.add(
                if (hasRecordings) 1 else 0,
                CalviBex(addons.size, 0,
                    GroupBySpec("addons", "addons", mapper.stringProvider.getString(R.string.category_addons), null)
                ,addons.map { it.toEvent() })
            )
        }
        return allResults.map { CalviBexGrouper.groupCalviBex(mapper, it, user.isCarrierVerified) }
    }
}
