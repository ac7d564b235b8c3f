/*
 * Verdict for a source known only by minimal info. Disabled settings allow it, and a source
 * flagged for parental control is Disallowed without channel or event. Otherwise its current event
 * is looked up by name and is allowed unless AdultEventFilter finds an ADULTOS code.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.MinimalSourceInfo
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ParentalSourceCheck(private val info: MinimalSourceInfo, private val gate: ParentalControlGate) : Function<ParentalControlSettings, SingleSource<ParentalControlResult>> {
    override fun apply(t: ParentalControlSettings): SingleSource<ParentalControlResult> {
        return when {
            !t.enabled -> Single.just(ParentalControlResult.Allowed)
            // A null flag fails this comparison, so the source falls through to the event lookup.
            info.parentalControl == true -> Single.just(ParentalControlResult.Disallowed(null, null))
            else -> gate.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(info.name).flatMap(AdultEventFilter)
        }
    }
}
