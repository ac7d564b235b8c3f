/*
 * Maps an EPG event to a parental-control verdict for a known channel. An event whose age code
 * equals the ADULTOS name, ignoring case, is Disallowed and carries the channel but no event. Any
 * other code is Allowed, including a null code, since Kotlin's nullable equals returns false for a
 * null receiver.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class AdultEventCheck(private val channel: Channel) : Function<Event, SingleSource<ParentalControlResult>> {
    override fun apply(it: Event): SingleSource<ParentalControlResult> {
        return if (it.ageCode.equals(ParentalControlSettings.Age.ADULTOS.name, true)) {
            Single.just(ParentalControlResult.Disallowed(channel, null))
        } else {
            Single.just(ParentalControlResult.Allowed)
        }
    }
}
