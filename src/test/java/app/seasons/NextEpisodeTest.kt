package app.seasons

import androidx.room.Room
import app.epg.MediaRepoRelay
import com.milevo.android.data.persistance.db.InternalDatabase
import net.RecordingLogger
import net.standInMediaRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStandIn
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The VOD player's next episode when its season list has none: the episode that follows the event
 * in the seasons the backend gives for it, and none after the last one.
 */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeTest {
    private val standIn = BackendStandIn.start(0)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        standIn.stop()
    }

    @Test
    fun theNextEpisodeFollowsTheEventInItsSeason() {
        val logger = RecordingLogger()
        val repository = standInMediaRepository(standIn, db, logger, "tv-next-episode")
        // The event id is built as "uno-" plus this eight-digit date plus "-0000".
        val twoDaysAgo = LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE)
        // single() requires exactly one season for the event.
        val episodes = repository.loadAllChapters("uno-$twoDaysAgo-0000").blockingGet().single().chapters
        val relay = MediaRepoRelay(repository)

        val index = episodes.indexOfFirst { it.eventId == "uno-$twoDaysAgo-0000" }
        // The expected next episode is the one right after the event in that season's list.
        assertEquals(episodes[index + 1].eventId, relay.getNextEpisode("uno-$twoDaysAgo-0000").blockingGet()?.eventId)
        // After the season's last episode there is none, so the relay gives null.
        assertNull(relay.getNextEpisode(episodes.last().eventId).blockingGet())
    }
}
