package recordings

import app.di.CurrentUserStore
import app.home3.CalviBexGrouper
import app.home3.ChannelsRepositories
import app.home3.UserAndMediaSources
import app.repository.RepositoryGraph
import contract.ResourceStringResolver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import net.streamsOn
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class RecordingsViewModelTest {
    private val standIn = BackendStandIn.start(0)
    private val graph = RepositoryGraph(standIn, "tv-recordings")

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    private fun recordingsScreen(): RecordingsViewModel {
        // The current user is fetched once, blocking, and stored before the view model is built,
        // so the view model sees that user.
        val user = CurrentUserStore().apply { setUser(graph.users.getCurrentUser().blockingGet()) }
        return RecordingsViewModel(
            CalviBexGrouper(graph.users, graph.media, graph.channels, ResourceStringResolver(graph.app), graph.logger),
            ChannelsRepositories(graph.users, graph.media, graph.channels),
            UserAndMediaSources(graph.users, graph.media),
            streamsOn(AndroidSchedulers.mainThread()), user, graph.logger
        )
    }

    @Test
    fun withNothingRecordedMyRecordingsListsOnlyTheAddonsOfACarrierVerifiedUser() {
        val viewModel = recordingsScreen()

        viewModel.loadInitial()
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the shadow looper runs work posted to the main thread, and the short sleep lets
        // background streams progress. After 10 seconds the loop gives up, and the !! reads below
        // then fail.
        while (viewModel.emptyResultData.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // Nothing recorded: a carrier-verified user still gets the add-ons row, so no empty message.
        val groups = viewModel.contentData.value!!.content.taggedCalviBex
        assertEquals(setOf("addons"), groups.keys)
        val empty = viewModel.emptyResultData.value!!.content
        assertFalse(empty.isVisible)
        assertFalse(empty.isAnonymous)
    }

    @Test
    fun aRecordedProgrammeStillToComeIsListedAsPending() {
        // BASIC_ISO_DATE gives the yyyyMMdd form used inside the event id, and a programme dated
        // tomorrow has not yet aired.
        val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)
        val event = graph.media.loadEventById("uno-$tomorrow-1000").blockingGet()
        // The recording is awaited before the view model loads, so the pending entry exists when
        // the screen queries.
        graph.media.recordEvent(event, 0).blockingAwait()
        val viewModel = recordingsScreen()

        viewModel.loadInitial()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.emptyResultData.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val pending = viewModel.contentData.value!!.content.taggedCalviBex["PendingRecord"]
            ?: error(viewModel.contentData.value!!.content.taggedCalviBex.keys.toString())
        assertEquals(listOf(event.id), pending.shows.map { it.id })
        assertFalse(viewModel.emptyResultData.value!!.content.isVisible)
    }
}
