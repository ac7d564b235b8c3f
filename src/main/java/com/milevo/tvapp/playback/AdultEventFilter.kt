/*
 * Gives the same adult-event verdict as AdultEventCheck, but as a stateless singleton with no
 * channel. An ADULTOS age code, matched ignoring case, yields Disallowed with neither channel nor
 * event. Any other code, null included, yields Allowed.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Event
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object AdultEventFilter : Function<Event, SingleSource<ParentalControlResult>> {
    override fun apply(event: Event): SingleSource<ParentalControlResult> {
        return if (event.ageCode.equals(ParentalControlSettings.Age.ADULTOS.name, true)) {
            Single.just(ParentalControlResult.Disallowed(null, null))
        } else {
            Single.just(ParentalControlResult.Allowed)
        }
    }
}
