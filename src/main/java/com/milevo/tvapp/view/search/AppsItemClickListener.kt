/*
 * Routes a click on an app search result to its grid view, which shows the event's actions, then
 * reports focus under the Apps section.
 */
package com.milevo.tvapp.view.search

import android.view.View
import com.milevo.android.data.model.Event
import app.tv.card.EventClickListener

class AppsItemClickListener(private val owner: SearchResultGridsView) : EventClickListener {

    override fun onEventClick(event: Event?, view: View?) {
        // A click missing either the event or the view does nothing.
        if (event == null || view == null) return
        owner.showEventActions(event, view)
        owner.actionsListener?.onEventFocused(event, SearchResultGridsView.Section.Apps)
    }

}
