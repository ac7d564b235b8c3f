/*
 * Wraps each received VelvaRia in an Event2 and sets it as the view model's chapters state.
 */
package app.velvaria

import viewmodel.Event2
import com.milevo.android.data.model.VelvaRia

internal class ChaptersPublishLambda(private val viewModel: VelvaRiaViewModel) : Function1<VelvaRia, Unit> {
    override fun invoke(it: VelvaRia) {
        viewModel.chaptersState.setValue(Event2(it))
    }
}
