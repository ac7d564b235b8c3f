package app.epg.actions

import app.content.options.ContentLocation
import app.content.options.ContentOption
import app.content.options.ContentOptionsResolver
import channels.ChannelListUseCase
import channels.GetChannelById
import app.di.CurrentUserStore
import app.repository.RepositoryGraph
import com.milevo.android.data.entity.user.RecordingStatus
import eligibility.DefaultEligibilityChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * Recording from the event menu: the record call schedules the event on the backend and keeps the
 * recording, which the options menu then reads; cancelling removes it again.
 */
@RunWith(RobolectricTestRunner::class)
class RecordEventTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-record")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun aRecordedEventIsKeptUntilItsRecordingIsCancelled() {
        val event = graph.media.loadEventsByQuery("NOCHE").blockingGet().first()

        graph.media.recordEvent(event, 0).blockingAwait()
        val recording = graph.media.loadRecording(event.eventId).blockingGet()
        assertTrue(recording.recordingStatus == RecordingStatus.Programmed || recording.recordingStatus == RecordingStatus.Recording)
        assertFalse(recording.isTypeOne)

        graph.media.cancelRecording(recording.id).blockingAwait()
        assertEquals(RecordingStatus.Error, graph.media.loadRecording(event.eventId).blockingGet().recordingStatus)
    }

    @Test
    fun recordingAnEventTheBackendDoesNotKnowFailsAndKeepsNothing() {
        val event = graph.media.loadEventsByQuery("NOCHE").blockingGet().first().copy(id = "none-20000101-0000", eventId = "none-20000101-0000")

        graph.media.recordEvent(event, 0).test().await().assertError(Throwable::class.java)
        assertEquals(RecordingStatus.Error, graph.media.loadRecording(event.eventId).blockingGet().recordingStatus)
    }

    @Test
    fun anEventMenuOffersRecordUntilTheEventIsRecorded() {
        val recordable = ChannelListUseCase(graph.users, graph.channels).getChannelList().blockingFirst()
            .map { it.channel }.filter { it.isStartOver || it.isRecordable }.map { it.id }
        val event = graph.media.loadEventsByQuery("").blockingGet().first { it.isLive && it.sourceId in recordable }
        val user = CurrentUserStore().apply { setUser(graph.users.getCurrentUser().blockingGet()) }
        val resolver = ContentOptionsResolver(GetChannelById(graph.channels), graph.media, DefaultEligibilityChecker(), user)

        // Without a saved recording the lookup fails, which the menu reads as "not recorded".
        val before = resolver.getOptionsForEvent(event, ContentLocation.Home).blockingGet()
        assertTrue(ContentOption.Record in before && ContentOption.WatchNow in before)

        graph.media.recordEvent(event, 0).blockingAwait()
        assertFalse(ContentOption.Record in resolver.getOptionsForEvent(event, ContentLocation.Home).blockingGet())
    }

    @Test
    fun aChannelMenuNeverOffersRecordingRestartOrWatchLater() {
        val channel = ChannelListUseCase(graph.users, graph.channels).getChannelList().blockingFirst().first().channel
        val resolver = ContentOptionsResolver(GetChannelById(graph.channels), graph.media, DefaultEligibilityChecker(), unused())

        val options = resolver.getOptionsForChannel(channel, ContentLocation.Home).blockingGet()

        val perEvent = setOf(ContentOption.Record, ContentOption.DeleteRecording, ContentOption.CancelRecording,
            ContentOption.Restart, ContentOption.CancelSeason, ContentOption.CancelEpisode, ContentOption.WatchLater,
            ContentOption.StopWatching)
        assertTrue(options.none { it in perEvent })
        assertEquals(channel.isNew || channel.isPlayable, ContentOption.LastSevenDays in options)
    }

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}
