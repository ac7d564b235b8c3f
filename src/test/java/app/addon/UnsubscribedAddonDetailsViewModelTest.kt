/*
 * Drives UnsubscribedAddonDetailsViewModel.onActionClick for the paid add-on addon-cine, with the
 * current user set to a Google account on a free plan. It then checks the navigation event the
 * view model posts and the add-on plan requests the server recorded. Repositories come from a
 * RepositoryGraph over a local BackendStandIn server, and unused() gives proxies that throw on any
 * call for collaborators this path must not touch.
 */
package app.addon

import android.os.Looper
import net.streamsOn
import app.di.CurrentUserStore
import contract.ResourceStringResolver
import app.home3.ChannelStreamLoader
import app.home3.CurrentUserProvider
import app.home3.MediaRepositoryHolder2
import app.home3.UserPlansSource
import app.home3.UserRepositoryConsumer
import app.home3.UserRepositoryHolder
import app.repository.RepositoryGraph
import channels.ChannelListUseCase
import channels.ChannelUpgradablePlans
import channels.GetChannelById
import channels.MediaSources
import contract.TextSource
import contract.UserSessionStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * The action button of a paid add-on the user lacks, for a user whose plan Google Play manages:
 * the purchase screen opens for the add-on and nothing is asked of the backend (the other users'
 * path, the plan asked for and the finish-elsewhere notice, is MoreContentFromStartTest's).
 */
@RunWith(RobolectricTestRunner::class)
class UnsubscribedAddonDetailsViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    /**
     * Results are delivered on the main thread, which the test drains through Robolectric's main
     * looper.
     */
    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-addon")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    @Test
    fun aGooglePlayManagedUserBuysAPaidAddonInThePurchaseScreen() {
        val user = graph.users.getCurrentUser().blockingGet()
        // A freemium plan with no payment method recorded, on a Google account.
        val users = CurrentUserStore().apply { setUser(user.copy(isGoogleUserAccount = true, plan = user.plan.copy(free = true))) }
        // addon-cine must be in the server's add-on list, or first throws.
        val addon = graph.users.getAddonDetails().blockingGet().first { it.id == "addon-cine" }
        val viewModel = UnsubscribedAddonDetailsViewModel(
            MediaSources(graph.users, unused(), graph.mediaInfo, graph.cdn),
            ChannelStreamLoader(graph.users, graph.channels, unused<UserSessionStore>(), object : TextSource { override fun getValue() = "addon" }),
            UserRepositoryHolder(graph.users), users, now, ResourceStringResolver(RuntimeEnvironment.getApplication()),
            CurrentUserProvider(graph.users), UserRepositoryConsumer(graph.users), UserPlansSource(graph.users),
            ChannelListUseCase(graph.users, graph.channels), unused(),
            ChannelUpgradablePlans(GetChannelById(graph.channels), graph.logger), MediaRepositoryHolder2(graph.media), graph.logger
        )
        // The add-on is set before the click, since onActionClick works from it.
        viewModel.addonDetail = addon

        viewModel.onActionClick()
        // Polls the main looper up to 100 times, 50 ms apart, waiting for a posted state.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.state.value != null) return@repeat
            Thread.sleep(50)
        }

        // An empty list means no add-on plan was requested from the backend on this path.
        assertEquals(emptyList<String>(), standIn.addonPlanRequests)
        assertEquals(NavigationEvent.GooglePurchasesNavigation("addon-cine"), viewModel.state.value)
    }
}
