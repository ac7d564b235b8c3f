package app.velvaria

import androidx.room.Room
import app.epg.EpgUseCaseDependencies
import app.epg.MediaRepositoryHolder2
import app.repository.UserRepository
import java.lang.reflect.Proxy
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
class VelvaRiaViewModelTest {
    private val standIn = BackendStandIn.start(0)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        standIn.stop()
    }

    @Test
    fun anEventShowsItsChapters() {
        val logger = RecordingLogger()
        val repository = standInMediaRepository(standIn, db, logger, "tv-chapters")
        val streams = object : StreamProvider {
            override fun getChannelStream() = AndroidSchedulers.mainThread()
            override fun getEventStream() = Schedulers.io()
            override fun getRecordingStream() = Schedulers.io()
        }
        // Any call throws IllegalStateException naming the method, so the chapter load must not
        // use the user repository.
        val users = UserRepository::class.java.cast(Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ -> error("not used: ${m.name}") })
        val viewModel = VelvaRiaViewModel(EpgUseCaseDependencies(users, repository), MediaRepositoryHolder2(repository), streams, logger)
        // Two days back in BASIC_ISO_DATE form, which is the date part of the event id.
        val twoDaysAgo = LocalDate.now().minusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE)

        viewModel.getData("uno-$twoDaysAgo-0000", Event.Kind.EpgEvent)
        // Waits up to ten seconds, idling the main looper and sleeping 20 ms between checks.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.chaptersData.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // content holds the loaded data; on timeout the logger's lines become the failure message.
        val chapters = viewModel.chaptersData.value?.content ?: error(logger.lines.joinToString("\n"))
        // The chapters belong to the requested event id.
        assertEquals("uno-$twoDaysAgo-0000", chapters.media.eventId)
        assertTrue(chapters.chapters.size >= 6)
        assertTrue(chapters.chapters.all { it.title == "Noche de series" })
    }
}
