package com.milevo.tvapp.view.search

import android.os.Looper
import net.streamsOn
import app.di.NowDateRange
import app.epg.ChannelEventLoader2
import app.epg.ChannelListDependencies
import app.epg.HomeRepositories
import app.epg.MediaRepoLink
import app.home3.ParentalControlSettingsSource
import app.home3.ParentalControlStatusProvider
import app.home3.RecordingLoader
import app.recording.actions.RecordingActionProvider
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import channels.EventSourceInfo
import channels.GetChannelById
import com.milevo.tvapp.playback.ParentalControlGate
import contract.UserSessionStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * The in-app search asks the backend for the typed text among the user's channels: a channel
 * whose name holds the text comes back as a channel result, by its code.
 */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-search")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    private fun viewModel(): SearchViewModel {
        val session = java.lang.reflect.Proxy.newProxyInstance(
            UserSessionStore::class.java.classLoader, arrayOf(UserSessionStore::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as UserSessionStore
        return SearchViewModel(
            HomeRepositories(graph.users, graph.channels, graph.media),
            ChannelListDependencies(ChannelListUseCase(graph.users, graph.channels), graph.media),
            RecordingActionProvider(GetChannelById(graph.channels), RecordingLoader(graph.media), session),
            EventSourceInfo(graph.channels, graph.db.planDao),
            MediaRepoLink(graph.media),
            ParentalControlGate(
                ParentalControlSettingsSource(graph.parental), ChannelEventLoader2(graph.media),
                ParentalControlStatusProvider(graph.parental), GetChannelById(graph.channels), NowDateRange()
            ),
            now, graph.logger
        )
    }

    private fun awaitMain(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aChannelWhoseNameHoldsTheTextIsFound() {
        val viewModel = viewModel()
        viewModel.searchAdvanced("noticias")
        awaitMain { viewModel.advancedSearchResults.value != null }

        val result = viewModel.advancedSearchResults.value!!.content
        assertEquals(listOf("noticias"), result.channels?.items?.map { it.channelCode })
    }

    /** Three typed letters bring the suggestions: the user's channels whose name starts so. */
    @Test
    fun threeLettersSuggestTheChannel() {
        val viewModel = viewModel()
        viewModel.searchAutocomplete("not")
        awaitMain { viewModel.autocompleteResultsLiveData.value != null }

        assertEquals(true, viewModel.autocompleteResultsLiveData.value?.content?.contains("Noticias 24"))
    }
}
