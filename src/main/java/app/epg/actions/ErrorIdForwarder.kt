/*
 * On any error, ignores the throwable and reports the captured event's urlId, possibly null.
 */
package app.epg.actions

import com.milevo.android.data.model.Event

class ErrorIdForwarder(private val onId: (String?) -> Unit, private val event: Event) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = onId(event.urlId)
}
