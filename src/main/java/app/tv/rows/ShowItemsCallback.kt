/*
 * Works as a deferred action: it binds an event to a section header, shows the given option
 * buttons, runs onDone, then reveals the content.
 */
package app.tv.rows

import app.channels2.EventInfo
import app.recording.actions.RecordingActionProvider

class ShowItemsCallback(
    val view: SectionHeaderView,
    val pack: EventInfo,
    val items: List<RecordingActionProvider.EventAction>,
    val onDone: (() -> Unit)?

) : () -> Unit {

    override fun invoke() {
        view.bindEvent(pack)
        view.buttonsHelper.showOptions(items)
        onDone?.invoke()
        view.setContentVisible(true)
    }
}
