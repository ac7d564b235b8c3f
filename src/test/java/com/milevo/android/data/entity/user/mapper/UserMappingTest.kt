/*
 * Checks UserEntityMapper and ParentalEntityMapper. A user JSON is read into UserEntity with a
 * plain Gson and mapped to the user model, and the stored numbers are mapped to parental age
 * ratings and time frames. Because no custom adapters are registered, every default asserted here
 * comes from the entity or the mapper, not from deserialization.
 */
package com.milevo.android.data.entity.user.mapper

import com.google.gson.Gson
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.model.ParentalControlSettings.Age
import com.milevo.android.data.model.ParentalControlSettings.Time
import com.milevo.android.data.model.UserPlan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserMappingTest {

    @Test
    fun userJsonBecomesUserWithCarrierPlanAndParentalRules() {
        val json = """
            {"_id": "u1", "token": "t", "status": "activo", "username": "ana", "name": "Ana", "email": "ana@example.org",
             "postcode": "28001", "lang": "es", "changePassword": false, "autoStart": false,
             "carrier": {"id": "c1", "code": "OP", "name": "Operator", "logoBlanco": "w.png",
                         "p2p": {"isP2P": true, "platforms": ["ANDROIDTV"]}},
             "plan": {"_id": "p1", "code": "TPLUS", "name": "Plus", "allowedDevices": 2, "anonymous": false,
                      "features": {"_id": "f1", "code": "F", "name": "F", "calviBex": true, "allowRecord": true,
                                   "startOver": false, "chromecast": false, "channelOrdering": true, "p2p": true},
                      "advertisement": {"enabled": true, "sections": {"impressions": {"periodicity": "week"}}}},
             "parental": {"pin": null, "age": "+18", "timeFrames": ["Morning", "Dusk", "Night"]},
             "isAmazonUserAccount": false, "isGoogleUserAccount": true}
        """.trimIndent()

        // Gson() with no registered adapters, so a missing field stays at whatever the entity
        // class holds until the mapper fills it.
        val user = UserEntityMapper.mapUser(Gson().fromJson(json, UserEntity::class.java))

        // The carrier's logoBlanco field becomes whiteLogo.
        assertEquals("w.png", user.carrier.whiteLogo)
        assertTrue(user.isFreemium)
        // p2p on the carrier for the platform and in the plan's features.
        assertTrue(user.isPlatformAllowed("ANDROIDTV"))
        // No CDN balancer in the JSON: an inactive one.
        assertFalse(user.supportsPlatform("ANDROIDTV"))
        // Missing ad values get their defaults: Day is kept only for unknown periodicities.
        val sections = user.plan.advertisement!!.sections!!
        assertEquals(UserPlan.Advertisement.Impressions.Periodicity.Week, sections.impressions.periodicity)
        // The JSON gives impressions without a number, which maps to 0. adsNumPrerolsBvod is
        // absent altogether, yet its u7d comes out as 1.
        assertEquals(0, sections.impressions.number)
        assertEquals(1, sections.adsNumPrerolsBvod.u7d)
        // Parental: enabled by default, empty pin, "+18" is EIGHTEEN, unknown time frames dropped.
        val parental = user.parental!!
        assertTrue(parental.enabled)
        assertEquals("", parental.pin)
        assertEquals(Age.EIGHTEEN, parental.age)
        assertEquals(setOf(Time.Morning, Time.Night), parental.timeFrames)
    }

    @Test
    fun storedNumbersMapToTheReachedRatingAndTimeFrame() {
        // 0 gives TP and 19 gives ADULTOS. 13 gives TWELVE, so a number between two ratings lands
        // on the highest rating it reaches.
        assertEquals(Age.TP, ParentalEntityMapper.mapAge(0))
        assertEquals(Age.TWELVE, ParentalEntityMapper.mapAge(13))
        assertEquals(Age.ADULTOS, ParentalEntityMapper.mapAge(19))
        // The stored number 2 maps to the Night frame.
        assertEquals(Time.Night, ParentalEntityMapper.mapTime(2))
    }
}
