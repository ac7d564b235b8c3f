package eligibility

import app.content.options.ContentLocation
import app.content.options.ContentOption
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where each content option may be offered: recording only where the content is live, the track
 * language only in the player banner of an event with tracks, channel ordering only in catch-up.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultEligibilityCheckerTest {
    private val checker = DefaultEligibilityChecker()

    @Test
    fun optionsFollowTheScreenTheyAreOfferedOn() {
        assertTrue(checker.isAllowed(ContentOption.Record, ContentLocation.Epg))
        assertFalse(checker.isAllowed(ContentOption.Record, ContentLocation.Vod))
        assertFalse(checker.isAllowed(ContentOption.Record, ContentLocation.Recordings))

        assertTrue(checker.isAllowed(ContentOption.Language, ContentLocation.Pilot(true)))
        assertFalse(checker.isAllowed(ContentOption.Language, ContentLocation.Pilot(false)))
        assertFalse(checker.isAllowed(ContentOption.Language, ContentLocation.Home))

        assertFalse(checker.isAllowed(ContentOption.Play, ContentLocation.CatchupDetail))
        assertTrue(checker.isAllowed(ContentOption.Play, ContentLocation.Home))
        assertTrue(checker.isAllowed(ContentOption.OrderChannels, ContentLocation.CatchupHome))
        assertFalse(checker.isAllowed(ContentOption.OrderChannels, ContentLocation.Home))

        assertFalse(checker.isAllowed(ContentOption.Filter, ContentLocation.Home))
        assertFalse(checker.isAllowed(ContentOption.WatchLater, ContentLocation.Pilot(true)))
    }
}
