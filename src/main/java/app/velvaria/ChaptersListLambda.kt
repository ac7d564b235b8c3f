/*
 * Turns a non-empty event list into a VelvaRia built from its first event and the whole list, then
 * publishes it; empty lists publish nothing.
 */
package app.velvaria

import viewmodel.Event2
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia

internal class ChaptersListLambda(private val viewModel: VelvaRiaViewModel) : Function1<List<Event>, Unit> {
    override fun invoke(it: List<Event>) {
        if (it.isNotEmpty()) {
            viewModel.chaptersState.setValue(Event2(VelvaRia(it.first(), it)))
        }
    }
}
