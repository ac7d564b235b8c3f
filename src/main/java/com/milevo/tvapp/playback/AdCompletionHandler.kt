/*
 * Runs the wrapped action first, then posts AdStateEvent(true) on the app event bus, always in
 * that order.
 */
package com.milevo.tvapp.playback

import events.EventBus as AppEventBus
import events.AppEvents

class AdCompletionHandler(private val action: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        action()
        AppEventBus.events.onNext(AppEvents.AdStateEvent(true))
    }
}
