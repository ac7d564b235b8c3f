package playback

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia

/**
 * Sorts the received [VelvaRia] by season, and their events by episode, before handing them to the controller.
 *
 * @constructor Creates a [ChaptersSortHandler] instance.
 */
internal class ChaptersSortHandler(
    private val controller: VodPlaybackControl
) :
    (List<VelvaRia>) -> Unit {

    override fun invoke(velvaRiaList: List<VelvaRia>) {

        // Both sorts are stable, so equal seasons or episodes keep their incoming order, and null
        // values sort first.
        val list = velvaRiaList.sortedWith(VelvaRiaComparator<VelvaRia>()).map{
            it.copy(chapters = it.chapters.sortedWith(EventStartComparator<Event>()))
        }
        controller.resolveNextEvent(list)
        controller.chapters = list
    }
}
