/*
 * Builds a ParentalControlGate whose repository, media API and channel lookups are interface
 * proxies holding nothing, with a fixed 22:00 time range. It then runs ParentalEventResolver for
 * one event per age code against settings with a sixteen-year limit and waits for the answer.
 */
package com.milevo.tvapp.playback

import app.epg.ChannelEventLoader2
import app.home3.ParentalControlSettingsSource
import app.home3.ParentalControlStatusProvider
import app.repository.ChannelRepository
import app.repository.MediaApi
import app.repository.ParentalControlRepository
import channels.GetChannelById
import com.google.gson.Gson
import com.milevo.android.data.entity.media.mapper.EventEntityMapper
import com.milevo.android.data.model.EventEntity
import com.milevo.android.data.model.ParentalControlSettings
import com.milevo.tvapp.playback.ParentalControlGate.ParentalControlResult
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.DateRange
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * The parental rule playback is gated by: inside a restricted time frame an event rated at or
 * above the age limit is blocked, ADULTOS always, TP never, and disabled settings allow all.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalEventResolverTest {

    /**
     * Makes a proxy for any interface T: a method returning Single fails with
     * NoSuchElementException, and any other method returns null.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            // Nothing is stored: a lookup answers with an error.
            if (method.returnType == Single::class.java) Single.error<Any>(NoSuchElementException()) else null
        } as T

    /**
     * Both bounds are the same moment, today at hour 22 with the current minutes; each read builds
     * a new Calendar. The test takes this instant as inside the Night frame and outside the
     * Morning one.
     */
    private val tenPm = object : DateRange {
        override val notBefore: Calendar get() = notAfter
        override val notAfter: Calendar get() = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 22) }
    }
    /**
     * One repository serves both the settings source and the status provider.
     */
    private val repository = fake<ParentalControlRepository>()
    private val gate = ParentalControlGate(
        ParentalControlSettingsSource(repository), ChannelEventLoader2(fake<MediaApi>()),
        ParentalControlStatusProvider(repository), GetChannelById(fake<ChannelRepository>()), tenPm
    )

    private fun event(ageCode: String) = EventEntityMapper.mapEvent(
        Gson().fromJson(
            """{"_id": "e1", "eventId": "ev1", "channel": "ch-uno", "title": "Film", "year": 2024,
               "season": 0, "episode": 0, "totalEpisode": 0, "score": 0, "fastVodEnabled": false,
               "ageCode": "$ageCode"}""",
            EventEntity::class.java
        ), null, null, null
    )!!

    /**
     * Settings default to enabled, the Night frame and Age.SIXTEEN; only the ageCode, the enabled
     * flag and the frames vary between cases.
     */
    private fun check(ageCode: String, enabled: Boolean = true, frames: Set<ParentalControlSettings.Time> =
        setOf(ParentalControlSettings.Time.Night)): ParentalControlResult {
        val settings = ParentalControlSettings(enabled, "1111", ParentalControlSettings.Age.SIXTEEN, false, frames)
        val event = event(ageCode)
        val channel = null
        // The result of apply is cast to Single, and blockingGet waits for it on the test thread.
        return (ParentalEventResolver(gate, event, channel).apply(settings) as Single<ParentalControlResult>).blockingGet()
    }

    @Test
    fun ratingAtOrAboveTheLimitIsBlockedOnlyInsideARestrictedFrame() {
        assertEquals(ParentalControlResult.Allowed, check("TP"))
        assertEquals(ParentalControlResult.Allowed, check("12"))
        // Disallowed is compared by class only, so whatever it carries is not checked.
        assertEquals(ParentalControlResult.Disallowed::class, check("+18")::class)
        assertEquals(ParentalControlResult.Disallowed::class, check("ADULTOS")::class)
        // 22:00 is outside the morning frame: the age limit does not apply.
        assertEquals(ParentalControlResult.Allowed, check("+18", frames = setOf(ParentalControlSettings.Time.Morning)))
        assertEquals(ParentalControlResult.Allowed, check("ADULTOS", enabled = false))
    }
}
