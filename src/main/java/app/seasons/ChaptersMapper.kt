/*
 * Rebuilds each VelvaRia with the same media and chapters, after setting every chapter's
 * seasonInfo, in place, to the whole input list.
 */
package app.seasons

import com.milevo.android.data.model.VelvaRia
import io.reactivex.rxjava3.functions.Function

object ChaptersMapper : Function<List<VelvaRia>, List<VelvaRia>> {

    override fun apply(t: List<VelvaRia>): List<VelvaRia> = t.map { velvaRia ->
        VelvaRia(
            velvaRia.media,
            velvaRia.chapters.onEach { chapter ->
                chapter.seasonInfo = t
            }
        )
    }
}
