/*
 * Verdict for a channels pack. Disabled settings allow it. A pack whose parentalControl flag is
 * true is Disallowed, with only the pack passed by name to the result. A false or null flag allows
 * it.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import app.channels2.ChannelsPackInfo as ContentInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class ParentalSettingsAllow(private val info: ContentInfo) : Function<ParentalControlSettings, SingleSource<ParentalControlResult>> {
    override fun apply(t: ParentalControlSettings): SingleSource<ParentalControlResult> {
        return when {
            !t.enabled -> Single.just(ParentalControlResult.Allowed)
            // Comparing with true makes a null flag count as unrestricted.
            info.parentalControl == true -> Single.just(ParentalControlResult.Disallowed(channelsPack = info))
            else -> Single.just(ParentalControlResult.Allowed)
        }
    }

}
