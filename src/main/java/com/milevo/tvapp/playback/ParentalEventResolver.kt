/*
 * Decides whether one EPG event may play under the given settings. It first derives an allowed
 * flag from the event's age code and the current hour. The final when then applies disabled
 * settings, HD channels and that flag in order. A blocked event without a known channel triggers a
 * channel lookup by source id, so the verdict can still name a channel.
 */
package com.milevo.tvapp.playback

import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import app.playback.handlers.ErrorToEventMapper as EventErrorFallback
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.util.Calendar

class ParentalEventResolver(private val gate: ParentalControlGate, private val event: Event, private val channel: Channel?) :
    Function<ParentalControlSettings, SingleSource<ParentalControlResult>> {
    override fun apply(t: ParentalControlSettings): SingleSource<ParentalControlResult> {
        val ageString = event.ageCode
        var allowed = true
        // Null, TP and SC codes are always allowed and ADULTOS is blocked at any hour. Every other
        // code goes through the time-window and numeric age test.
        if (ageString == null || ageString == "TP" || ageString == "SC") {
            allowed = true
        } else if (ageString.equals(ParentalControlSettings.Age.ADULTOS.name, ignoreCase = true)) {
            allowed = false
        } else {
            val cal = gate.nowTimeProvider.notAfter
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            // The age limit only applies during the time ranges selected in the settings
            val restrictedNow = hour in 7 until 15 && t.timeFrames.contains(ParentalControlSettings.Time.Morning) ||
                hour in 14 until 22 && t.timeFrames.contains(ParentalControlSettings.Time.Afternoon) ||
                (hour in 21 until 25 || hour in 0 until 8) && t.timeFrames.contains(ParentalControlSettings.Time.Night)
            // The windows overlap at their edges. Hour 7 counts as Morning and Night, 14 as
            // Morning and Afternoon, and 21 as Afternoon and Night. So at hour 14 the event is
            // restricted if either Morning or Afternoon is selected.
            allowed = !restrictedNow
            if (!allowed) {
                var cleanAgeString = ageString
                // A leading plus is stripped, so "+16" parses as 16. A code that stays unparsable
                // keeps -1 and is allowed below.
                if (ageString.startsWith("+")) cleanAgeString = ageString.substring(1)
                var parsedAge = -1
                try {
                    parsedAge = cleanAgeString.toInt()
                } catch (e: NumberFormatException) {
                    if (cleanAgeString.equals(ParentalControlSettings.Age.ADULTOS.name, ignoreCase = true)) parsedAge = 19
                }

                // Blocked only when the parsed age reaches the limit that parseAge derives from
                // the settings' age value. If that limit is 16, "+18" gives 18 < 16, which is
                // false, so the event is blocked, while "+12" is allowed.
                allowed = parsedAge == -1 || parsedAge < ParentalControlSettings.run { t.age.value.parseAge() }
            }
        }
        // Disabled settings win over everything, even an ADULTOS code. An HD channel is blocked
        // without an event even when the flag says allowed.
        return when {
            !t.enabled -> Single.just(ParentalControlResult.Allowed)
            // A null channel makes isHd null, which counts as false here.
            channel?.isHd ?: false -> Single.just(ParentalControlResult.Disallowed(channel, null))
            allowed -> Single.just(ParentalControlResult.Allowed)
            // With a null channel, the event's channel is fetched by source id and wrapped by
            // ChannelToResult. Lookup failures are mapped by EventErrorFallback built with the
            // event.
            channel != null -> Single.just(ParentalControlResult.Disallowed(channel, event))
            else -> gate.getChannelByIdUseCase.getChannel(event.sourceId).firstOrError().map(ChannelToResult(event)).onErrorReturn(EventErrorFallback(event))
        }
    }
}
