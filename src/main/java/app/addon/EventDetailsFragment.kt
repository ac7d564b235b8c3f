package app.addon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.guide2.formatTime
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R

/**
 * The details screen of one event, opened by HomeActivityCoordinator (Command.OpenDetails) with
 * [event] set before it is added: the title, the time on air (for an event with a start time) and
 * the longest synopsis the event has.
 */
class EventDetailsFragment : Fragment() {
    var event: Event? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_event_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val event = event ?: return
        view.requireViewById<TextView>(R.id.event_details_title).text = event.title
        val time = view.requireViewById<TextView>(R.id.event_details_time)
        if (event.beginTime != null) {
            time.text = "${formatTime(event.beginTime)} - ${formatTime(event.endTime)}"
        } else {
            time.visibility = View.GONE
        }
        view.requireViewById<TextView>(R.id.event_details_synopsis).text =
            event.synopsisLong ?: event.synopsis ?: event.description.orEmpty()
    }
}
