/*
 * Builds the channel-ordering view model on a RepositoryGraph backed by a BackendStandIn; both are
 * made fresh in setUp and closed in tearDown. The view model gets the line-up sorted by dial,
 * through a ChannelListPresenter and an unattached VerticalGridView, and is driven with key
 * events. After acceptChanges the test polls the main looper until ChannelManager shows the swap.
 * It then checks that the stored user channel list matches the adapter and that the two lowest
 * dials have traded names.
 */
package app.channelconfig

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.KeyEvent
import android.widget.ImageView
import androidx.leanback.widget.VerticalGridView
import app.dial2.ConfigDialPresenter
import app.guide3.ChannelListPresenter
import app.home3.CurrentUserProvider
import app.image.ImageLoader
import app.image.ImageRequest
import app.manager.ChannelManager
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import channels.UserChannelListSaver
import channels.UserStore
import com.milevo.tvapp.playback.PlaybackStateHolder
import net.streamsOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * Settings > order channels: center picks the focused channel up, down moves it one place (it
 * takes the other's dial), and accept saves the new order to the backend; the line-up follows it.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelOrderingTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    /**
     * An ImageLoader that does nothing and has a null placeholder, so presenters can bind rows
     * without loading images.
     */
    private val noImages = object : ImageLoader {
        override fun load(request: ImageRequest, imageView: ImageView) {}
        override fun loadAsDrawable(request: ImageRequest, onSuccess: (Drawable) -> Unit, onError: (Drawable?) -> Unit) {}
        override fun loadCatching(request: ImageRequest) {}
        override val placeholder: Drawable? = null
    }

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-ordering")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    @Test
    fun aMovedChannelIsSavedToTheBackendAndTheLineUpFollowsIt() {
        val streams = streamsOn()
        // The two unused() collaborators throw on any call, so the test fails at once if ordering
        // touches them.
        val manager = ChannelManager(graph.prefs, unused(), unused(), PlaybackStateHolder(streams), graph.logger)
        val useCase = ChannelListUseCase(graph.users, graph.channels)
        val viewModel = ChannelListViewModel(
            useCase, CurrentUserProvider(graph.users), UserChannelListSaver(graph.users), UserStore(graph.users),
            manager, streams, graph.logger
        )
        // Sorted by dial, so indexes 0 and 1 are the two lowest dials. Their names and dials are
        // kept to check the swap later.
        val lineUp = useCase.getChannelList(false, true).blockingFirst().sortedBy { it.dial }
        val first = lineUp[0].channel.name
        val second = lineUp[1].channel.name
        val firstDial = lineUp[0].dial
        val secondDial = lineUp[1].dial
        val adapter = ChannelListPresenter(ConfigDialPresenter(noImages))
        adapter.addAll(0, lineUp)
        val grid = VerticalGridView(RuntimeEnvironment.getApplication())
        // Selecting position 0 makes the first channel the focused one that center picks up.
        grid.selectedPosition = 0
        viewModel.channelListAdapter = adapter
        viewModel.gridView = grid

        // Down alone only moves the focus (the key is not taken); after center it moves the channel.
        assertFalse(viewModel.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        viewModel.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        viewModel.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        // If dial 1 held A and dial 2 held B, the adapter now lists B then A.
        assertEquals(listOf(second, first), adapter.channelItems.take(2).map { it.channel.name })

        viewModel.acceptChanges()
        // The save goes to the backend on the network client's thread; the line-up follows once it
        // is stored.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Ends once the lowest dial in ChannelManager holds the second channel. Otherwise it
            // gives up after 50 rounds of 100 ms, about five seconds.
            if (manager.channels.get(firstDial)?.name == second) break
            Thread.sleep(100)
        }

        // The poll also ends on timeout, so this check and the ones below catch a save that failed
        // or never landed.
        assertEquals(null, viewModel.errorEvent.value?.content)
        val saved = graph.users.getUserChannelList().blockingGet()
        // Compares name and dial pairs in list order, so the stored order must match the adapter,
        // not just its contents.
        assertEquals(adapter.channelItems.map { it.channel.name to it.dial }, saved.map { it.channelName to it.dial })
        assertEquals(second, manager.channels.get(firstDial)!!.name)
        assertEquals(first, manager.channels.get(secondDial)!!.name)
    }

    /**
     * Makes a java.lang.reflect.Proxy of T in which every method throws
     * UnsupportedOperationException carrying the method's name. T must be an interface.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
}
