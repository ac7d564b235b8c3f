/*
 * Runs ChannelManager on the line-up that ChannelListUseCase reads through a RepositoryGraph. It
 * checks the order by dial and what currentChannel and fallbackChannel return as lastPlayed moves.
 * setUp gives each test a fresh server and graph, and tearDown closes them in reverse order.
 */
package app.manager

import net.streamsOn
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import com.milevo.tvapp.playback.PlaybackStateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * Zapping through the user's line-up from the backend: channel up and down step from the channel
 * played last and wrap around the ends; with nothing played yet both start at the first channel.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelZappingTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-zapping")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun channelUpAndDownWrapAroundTheLineUp() {
        val streams = streamsOn()
        // Two collaborators are throwing proxies, so updateChannelList and both lookups must not
        // call them.
        val manager = ChannelManager(graph.prefs, unused(), unused(), PlaybackStateHolder(streams), graph.logger)
        val lineUp = ChannelListUseCase(graph.users, graph.channels).getChannelList().blockingFirst()
        manager.updateChannelList(lineUp)
        // Channels are read by index; the next check requires this order to match the line-up
        // sorted by dial.
        val channels = (0 until manager.channels.size()).map { manager.channels.valueAt(it) }
        assertEquals(lineUp.sortedBy { it.dial }.map { it.channel.id }, channels.map { it.id })

        assertEquals(channels.first(), manager.currentChannel())
        assertEquals(channels.first(), manager.fallbackChannel())

        // With lastPlayed at index n-1, current wraps to 0 and fallback is n-2: the next and
        // previous channels around the line-up.
        manager.lastPlayed = channels.last()
        assertEquals(channels.first(), manager.currentChannel())
        assertEquals(channels[channels.size - 2], manager.fallbackChannel())

        // From index 0, current is 1 and fallback wraps to n-1; this needs at least two channels.
        manager.lastPlayed = channels.first()
        assertEquals(channels[1], manager.currentChannel())
        assertEquals(channels.last(), manager.fallbackChannel())
    }

    /**
     * The type is inferred from ChannelManager's parameters, and any call throws
     * UnsupportedOperationException naming the method.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}
