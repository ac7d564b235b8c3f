/*
 * Maps a parental-control result to the add-on paired with whether playback is allowed.
 */
package app.epg.actions

import com.milevo.android.data.model.AddonDetail
import com.milevo.tvapp.playback.ParentalControlGate
import io.reactivex.rxjava3.functions.Function

class AddonAllowedMapper(private val addonDetail: AddonDetail) : Function<ParentalControlGate.ParentalControlResult, Pair<AddonDetail, Boolean>> {
    /**
     * Only Allowed gives true; every other result gives false.
     */
    override fun apply(parentalResult: ParentalControlGate.ParentalControlResult): Pair<AddonDetail, Boolean> = if (parentalResult == ParentalControlGate.ParentalControlResult.Allowed) addonDetail to true else addonDetail to false
}
