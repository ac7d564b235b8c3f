package app.seasons

import androidx.room.Room
import app.epg.MediaDataHolder
import app.streams.StreamProvider
import com.milevo.android.data.model.Event
import com.milevo.android.data.persistance.db.InternalDatabase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.standInMediaRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.backend.BackendStandIn
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class SeasonsViewModelTest {
    private val standIn = BackendStandIn.start(0)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        standIn.stop()
    }

    @Test
    fun aSeriesShowsItsSeasonWithTheEpisodesOfTheLastDays() {
        val logger = RecordingLogger()
        val repository = standInMediaRepository(standIn, db, logger, "tv-seasons")
        val streams = object : StreamProvider {
            override fun getChannelStream() = AndroidSchedulers.mainThread()
            override fun getEventStream() = Schedulers.io()
            override fun getRecordingStream() = Schedulers.io()
        }
        val viewModel = SeasonsViewModel(MediaDataHolder(repository), streams, logger)
        val twoDaysAgo = LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE)

        viewModel.obtainSeriesSeasonsWithEpisodes("uno-$twoDaysAgo-0000", Event.Kind.EpgEvent)
        // Up to ten seconds: each check runs what the main looper has queued, then sleeps 20 ms,
        // so at most about 500 rounds.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.seasons.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // On timeout the failure message is everything the logger recorded.
        val seasons = viewModel.seasons.value ?: error(logger.lines.joinToString("\n"))
        // The event's seasons come back as exactly one season.
        assertEquals(1, seasons.size)
        val episodes = seasons.single().chapters
        assertTrue(episodes.size >= 6)
        // Every episode carries the same series title.
        assertTrue(episodes.all { it.title == "Noche de series" })
        // Each episode knows the seasons it belongs to, for the player's next-episode list.
        assertTrue(episodes.all { it.seasonInfo?.single()?.chapters?.size == episodes.size })
    }
}
