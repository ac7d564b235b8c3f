/*
 * Entry step of an event check. A false flag allows at once. A true flag asks whether any parental
 * settings are stored and hands that emptiness flag to EventTimelineLoader.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Event
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ParentalEventFlow(private val gate: ParentalControlGate, private val event: Event) : Function<Boolean, SingleSource<ParentalControlResult>> {
    override fun apply(result: Boolean): SingleSource<ParentalControlResult> {
        return if (!result) {
            Single.just(ParentalControlResult.Allowed)
        } else {
            // isEmpty emits true when no settings exist, which EventTimelineLoader treats as
            // Allowed.
            gate.getParentalControlSettingsUseCase.getParentalControlSettings().isEmpty.flatMap(EventTimelineLoader(gate = gate, event = event))
        }
    }
}
