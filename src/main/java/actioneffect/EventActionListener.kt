/*
 * Contract for code that reacts to one EventActionViewModel.EventAction at a time.
 */
package actioneffect

import app.epg.actions.EventActionViewModel

interface EventActionListener {
    fun onAction(action: EventActionViewModel.EventAction)
}
