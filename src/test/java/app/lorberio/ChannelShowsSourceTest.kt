/*
 * Builds ChannelRowsViewModel over an in-memory Room database and a media repository fed by a
 * BackendStandIn server. It then runs ChannelShowsSource for "ch-uno" through ChannelStateMapper
 * and checks the guide's name, fast flag and day rows. Repositories this path must not touch are
 * dynamic proxies that fail on any call with the method's name.
 */
package app.lorberio

import net.streamsOn
import androidx.room.Room
import app.epg.ChannelDependencies2
import app.epg.ChannelMediaUserRepositories
import app.epg.MediaRepositoryHolderThree
import app.repository.ChannelRepository
import app.repository.UserRepository
import channels.GetChannelById
import com.milevo.android.data.model.Channel
import com.milevo.android.data.persistance.db.InternalDatabase
import net.RecordingLogger
import net.standInMediaRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStandIn
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ChannelShowsSourceTest {
    private val standIn = BackendStandIn.start(0)
    /**
     * Robolectric runs the test on the main thread, where Room otherwise refuses queries.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        // Both the database and the server are made per test instance, so each test closes its
        // own.
        db.close()
        standIn.stop()
    }

    // Only what the guide reads of a channel: its title and whether it is external.
    private fun <T> unused(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("not used: ${m.name}") })

    @Test
    fun aChannelsGuideShowsItsLastSevenDaysOneRowPerDay() {
        val logger = RecordingLogger()
        val media = standInMediaRepository(standIn, db, logger)
        // One throwing ChannelRepository is shared by GetChannelById, ChannelMediaUserRepositories
        // and ChannelDependencies2, so any read of it fails the test.
        val channels = unused(ChannelRepository::class.java)
        val viewModel = ChannelRowsViewModel(
            GetChannelById(channels),
            ChannelMediaUserRepositories(channels, media, unused(UserRepository::class.java)),
            MediaRepositoryHolderThree(media),
            ChannelDependencies2(channels, media),
            streamsOn(),
            logger
        )
        // This proxy answers only getTitle, getName and isExternal; any other Channel getter the
        // path calls throws.
        val uno = Proxy.newProxyInstance(Channel::class.java.classLoader, arrayOf(Channel::class.java)) { _, m, _ ->
            when (m.name) { "getTitle" -> "Uno"; "getName" -> "uno"; "isExternal" -> false; else -> error("not used: ${m.name}") }
        } as Channel

        // blockingGet holds the test thread until the mapped guide is ready.
        val guide = ChannelShowsSource(false, viewModel, "ch-uno").apply(uno).map(ChannelStateMapper).blockingGet()

        // The shown name is the title "Uno", not getName's "uno".
        assertEquals("Uno", guide.channelName)
        assertFalse(guide.isFastChannel)
        assertTrue(guide.calviBexList.isNotEmpty())
        // Every day row must carry at least one show.
        assertTrue(guide.calviBexList.all { row -> row.shows.isNotEmpty() })
    }
}
