package lorberio

import app.di.NowDateRange
import app.epg.CarrierEpgUrlBuilder
import app.epg.ChannelDependencies
import app.epg.EpgInsertDependencies
import app.epg.LiveEpgFetcher
import app.epg.MediaStore
import app.playback.preload.EpgStateHolder.EpgStatus
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import net.streamsOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ChannelNowTest {
    private val standIn = BackendStandIn.start(0)
    private val graph = RepositoryGraph(standIn, "tv-channels-now")

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun onceTheEpgIsLoadedEachChannelGetsARowWithTheEventOnAir() {
        // Today's EPG of the user's carrier, saved as the splash saves it.
        val epg = EpgInsertDependencies(graph.users, graph.cdnHttpClient, graph.db.favoriteDao, NowDateRange(), graph.prefs, graph.logger)
        // The current user's carrier id becomes an EPG URL, and the fetcher stores the result.
        // blockingAwait makes sure the events are saved before the view model reads them.
        graph.users.getCurrentUser().map { it.carrier.id }.map(CarrierEpgUrlBuilder(epg))
            .flatMapCompletable(LiveEpgFetcher(epg)).blockingAwait()
        // The streams use the main-thread scheduler, so results are only delivered when the main
        // looper is idled below.
        val viewModel = ChannelNowViewModel(
            MediaStore(graph.media), ChannelDependencies(graph.media, graph.channels),
            ChannelListUseCase(graph.users, graph.channels), streamsOn(AndroidSchedulers.mainThread()), graph.logger
        )

        FetchStateHandler(viewModel, graph.app).invoke(EpgStatus.EPG_LOADED)
        val deadline = System.currentTimeMillis() + 10_000
        // Each round runs the main looper's posted work, then sleeps so that background work can
        // progress. The loop stops after 10 s.
        while (viewModel.seedState.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // If no seed state arrived, the test fails with the logger's lines as the message.
        val rows = viewModel.seedState.value?.channelsNow ?: error(graph.logger.lines.joinToString("\n"))
        val user = graph.users.getCurrentUser().blockingGet()
        // The names of the first ten channels are compared as sets, so row order is not checked.
        assertEquals(graph.channels.getChannels(user).blockingGet().map { it.name }.take(10).toSet(), rows.map { it.channel.name }.toSet())
        val now = System.currentTimeMillis()
        // The first show of each row must satisfy begin <= now < end.
        assertTrue(rows.all { row -> row.shows!!.first().let { it.beginTime!!.time <= now && now < it.endTime!!.time } })
    }
}
