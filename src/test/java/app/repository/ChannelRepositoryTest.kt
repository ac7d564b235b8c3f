package app.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * The user and channel repositories answer from the backend once, then from what they saved: the
 * channel list is the carrier's channels of the user's plan, cached for ten minutes.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelRepositoryTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-channels")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun channelsOfTheUsersPlanComeFromTheBackendThenFromTheCache() {
        val user = graph.users.getCurrentUser().blockingGet()
        assertEquals("plan-basic", user.plan.id)

        val channels = graph.channels.getChannels(user).blockingGet()
        assertTrue(channels.isNotEmpty())
        assertEquals(setOf("uno", "noticias", "deportes"), channels.map { it.name }.toSet())

        // With the backend gone, the saved user and channels still answer.
        standIn.stop()
        assertEquals(user.id, graph.users.getCurrentUser().blockingGet().id)
        assertEquals(channels.map { it.id }, graph.channels.getChannels(user).blockingGet().map { it.id })
    }
}
