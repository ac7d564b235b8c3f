package app.home

import android.os.Handler
import android.os.Looper
import events.AppEvents
import viewmodel.Event2

/** Posts the event, wrapped in an Event2, to the view model's result. */
class PostValueAction(private val viewModel: HomeViewModel) : (AppEvents) -> Unit {
    override fun invoke(it: AppEvents) {
        // A new Event2 wraps every incoming event, including repeated equal ones.
        Handler(Looper.getMainLooper()).post { viewModel.result.value = Event2(it) }
    }
}
