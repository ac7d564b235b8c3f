/*
 * Hands each received event unchanged to the wrapped onDetails callback.
 */
package app.epg.actions

import com.milevo.android.data.model.Event

class DetailsForwarder(private val onDetails: (Event) -> Unit) : (Event) -> Unit {
    override fun invoke(details: Event) = onDetails(details)
}
