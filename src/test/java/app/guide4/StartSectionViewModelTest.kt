package app.guide4

import app.access.CurrentSessionStore
import net.streamsOn
import app.epg.ChannelSliderDependencies
import app.epg.EpgSyncDependencies
import time.DateRange
import java.util.Calendar
import java.util.TimeZone
import app.epg.MediaCategoriesLoader
import app.epg.MediaRepoLink
import app.epg.SliderChannelMatcher
import app.home3.HomeRepositories
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import com.milevo.android.data.model.FixedEventsRow
import com.milevo.android.data.model.User
import contract.UserProvider
import id.AndroidTvPlatformProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.bus.PlaybackError
import events.EventBus
import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStandIn

/**
 * The start page (the home's first screen) against the stand-in: its first page holds the user's
 * channels, 20 a page, each with the event on now from the saved EPG; it is built again for another
 * user or after a generic error.
 */
@RunWith(RobolectricTestRunner::class)
class StartSectionViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-start")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    /**
     * Results are delivered on the Android main thread. Under Robolectric that thread runs only
     * when the test idles the main looper, so every test pumps it after starting work.
     */
    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    /**
     * Makes at most 100 rounds, each idling the looper, checking `done` and sleeping 50 ms, which
     * gives roughly five seconds. It returns without failing when time runs out, so a state that
     * never arrives surfaces as a null in the caller's next assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Reads the current user and the first emitted channel list with blocking calls and saves them
     * in a new session store, which ChannelSliderDependencies then reads. The caller supplies the
     * user provider, so a test can later switch users.
     */
    private fun startSection(users: UserProvider): StartSectionViewModel {
        val user = graph.users.getCurrentUser().blockingGet()
        val channelList = ChannelListUseCase(graph.users, graph.channels)
        val session = CurrentSessionStore().apply { saveUserSession(user, channelList.getChannelList().blockingFirst(), emptyList()) }
        return StartSectionViewModel(
            MediaRepoLink(graph.media), channelList, MediaCategoriesLoader(graph.media, graph.mediaInfo),
            HomeRepositories(graph.users, graph.mediaInfo, graph.media, graph.channels),
            SliderChannelMatcher(graph.users, graph.media, AndroidTvPlatformProvider()),
            ChannelSliderDependencies(graph.users, graph.media, graph.mediaInfo, session),
            users, now, graph.logger
        )
    }

    /**
     * The BehaviorSubject is created with a default value, so it always holds a user. That keeps
     * getUser's `!!` from throwing, and each new observer gets the latest user right away.
     */
    private class Users(first: User) : UserProvider {
        val users: BehaviorSubject<User> = BehaviorSubject.createDefault(first)
        override fun observeUser(): Observable<User> = users
        override fun getUser(): User = users.value!!
        override fun setUser(user: User) = users.onNext(user)
    }

    @Test
    fun theStartPagesFirstPageHoldsTheUsersChannelsWithWhatIsOnNow() {
        val user = graph.users.getCurrentUser().blockingGet()
        val channels = ChannelListUseCase(graph.users, graph.channels).getChannelList().blockingFirst().map { it.channel.id }
        val viewModel = startSection(Users(user))
        // Both ends of the range are the moment of creation in Madrid's time zone. The EPG sync
        // therefore fetches around the present instant, which is what the now-on events need.
        val madrid = TimeZone.getTimeZone("Europe/Madrid")
        val today = object : DateRange {
            override val notBefore: Calendar = Calendar.getInstance(madrid)
            override val notAfter: Calendar = Calendar.getInstance(madrid)
        }
        // The EPG is synced and saved before the page loads, because the page takes each channel's
        // current event from that saved data.
        EpgSyncDependencies(graph.users, graph.cdnHttpClient, graph.media, today, graph.prefs, graph.logger)
            .invoke(false).blockingAwait()

        viewModel.loadStartSection(null)
        idleUntil { viewModel.firstPageState.value != null }

        // The stand-in's three channels fit on the first page (20 a page): none waits, one page.
        val page = viewModel.firstPageState.value!!.content.nowTvPage
        assertEquals(channels, page.channels.map { it.id })
        assertTrue(viewModel.pendingEvents.isEmpty())
        assertEquals(1, page.paginationInfoProvider.pageCount)
        assertEquals(3, page.paginationInfoProvider.totalCount)
        // Each channel of the page comes with the event on now on it, from the saved EPG.
        assertEquals(channels.toSet(), page.events.map { it.sourceId }.toSet())
        assertTrue(page.events.none { it.hasEnded })
        // The progress bar shows while the page loads and hides once it is there.
        assertEquals(false, viewModel.loadingEvent.value?.content)
    }

    @Test
    fun anotherUserOrAGenericErrorRebuildsTheStartPageTheSameUserDoesNot() {
        val user = graph.users.getCurrentUser().blockingGet()
        val users = Users(user)
        val viewModel = startSection(users)
        var refreshes = 0
        viewModel.refreshListener = object : StartSectionViewModel.RefreshListener {
            override fun onRefreshRequested() { refreshes++ }
        }
        viewModel.loadStartSection(null)
        idleUntil { viewModel.firstPageState.value != null }

        // An equal copy of the same user must leave the refresh count at 0. A user with a
        // different id raises it to 1, and a generic playback error on the bus raises it to 2.
        users.setUser(user.copy())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, refreshes)

        users.setUser(user.copy(id = "another-user"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshes)

        EventBus.post(PlaybackError.GenericError)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, refreshes)
    }

    @Test
    fun theStartRowsComeFromTheBackendWithTheWatchLaterRowFirst() {
        val user = graph.users.getCurrentUser().blockingGet()
        val viewModel = startSection(Users(user))
        // The user keeps Uno's show on air for later (the stand-in takes a channel's name for it).
        graph.media.markWatched("uno").blockingAwait()

        viewModel.loadChannelRows()
        idleUntil { viewModel.rowsState.value != null }

        val rows = viewModel.rowsState.value!!.content
        // The cast throws, failing the test, unless the first row is a FixedEventsRow. The count
        // check below then rules out any second fixed row.
        val watchLater = rows.first() as FixedEventsRow
        assertEquals(FixedEventsRow.FixedSectionType.WatchLater, watchLater.type)
        assertTrue(watchLater.events.isNotEmpty())
        assertEquals(1, rows.count { it is FixedEventsRow })
    }
}
