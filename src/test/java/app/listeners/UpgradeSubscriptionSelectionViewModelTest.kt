/*
 * Checks UpgradeSubscriptionSelectionViewModel.queryProductDetails with one plan whose monthly SKU
 * the store's data does not list. IapManager is built with FulfillmentApi and UserProvider proxies
 * that throw on any call. Its lifecycle observer is attached to a LifecycleRegistry that is moved
 * to CREATED. The view model gets real sources over a RepositoryGraph, plus throwing proxies for
 * images, sessions and its own user provider. The test pumps the main looper until plans holds a
 * value, then expects an empty list, no product info and no purchased SKUs.
 */
package app.listeners

import android.os.Looper
import net.streamsOn
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import api.FulfillmentApi
import app.home3.AddonDetailSource
import app.home3.ChannelStreamLoader
import app.home3.CurrentUserProvider
import app.home3.MediaRepositoryHolder2
import app.home3.UserPlansSource
import app.image.ImageLoader
import app.network2.ClientInfo
import app.playback.preload.DisposableContainerImpl
import app.plans.PlanViewData
import app.repository.RepositoryGraph
import channels.ChannelUpgradablePlans
import channels.GetChannelById
import com.milevo.android.data.model.UserPlan
import com.milevo.android.data.model.UserPlan.Subscription.PeriodicityKey
import com.milevo.android.data.model.UserPlanFeatures
import com.milevo.app.iap.IapManager
import contract.TextSource
import contract.UserProvider
import contract.UserSessionStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * The upgrade screen asks the store (Play Billing) for the prices of the plans' SKUs before it
 * offers them. The store (the Play Store stand-in) does not sell a SKU its data does not name:
 * that plan is not offered and nothing is bought.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeSubscriptionSelectionViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    /**
     * The scheduler is the Android main thread, so view model results appear only when the test
     * idles the main looper.
     */
    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-iap")
    }

    @After
    fun tearDown() {
        graph.close()
        standIn.stop()
    }

    /**
     * Builds a dynamic proxy of interface T whose every method throws
     * UnsupportedOperationException carrying the method's name. reified is needed to reach
     * T::class.java.
     */
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /**
     * The arguments are positional; only the id and the single Mensual periodicity's SKU vary, and
     * the price is fixed at 9,99.
     */
    private fun plan(id: String, monthlySku: String) = UserPlan(
        id, id.uppercase(), id, 2,
        UserPlanFeatures(id, id, id, false, false, false, false, false, false, false),
        false, false, null, false, null, null, null, null, null, null,
        UserPlan.Subscription(0, null, mapOf(PeriodicityKey.Mensual to UserPlan.Subscription.Periodicity("9,99", null, monthlySku))),
        null, null, null, false
    )

    @Test
    fun aPlanWhoseSkuTheStoreDoesNotSellIsNotOfferedAndNothingIsBought() {
        val app = RuntimeEnvironment.getApplication()
        val device = object : ClientInfo {
            override val deviceId = "tv-iap"
            override val platform = "es"
            override val device = ClientInfo.Device("tv-iap", "ANDROIDTV", "es")
            override val clientTag = "test"
        }
        val iapManager = IapManager(
            app, unused<FulfillmentApi>(), device, now, DisposableContainerImpl(), unused<UserProvider>(), graph.logger
        )
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // The observer is added while the registry is still INITIALIZED, so it sees the move to
        // CREATED on the next line.
        owner.lifecycle.addObserver(iapManager.IapManagerLifecycleObserver())
        owner.lifecycle.currentState = Lifecycle.State.CREATED

        val viewModel = UpgradeSubscriptionSelectionViewModel(
            CurrentUserProvider(graph.users), UserPlansSource(graph.users),
            ChannelUpgradablePlans(GetChannelById(graph.channels), graph.logger), now, iapManager,
            unused<ImageLoader>(),
            ChannelStreamLoader(graph.users, graph.channels, unused<UserSessionStore>(), object : TextSource { override fun getValue() = "iap" }),
            AddonDetailSource(graph.users, graph.media), MediaRepositoryHolder2(graph.media),
            unused<UserProvider>(), graph.logger
        )

        // A single plan, gold, whose only periodicity is monthly with SKU gold.monthly.
        viewModel.queryProductDetails(listOf(plan("gold", "gold.monthly")))
        var offered: List<PlanViewData>? = null
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            offered = viewModel.plans.value
            // null means no answer yet; an empty list is a real answer, so the loop stops on it
            // too.
            if (offered != null) break
            Thread.sleep(50)
        }

        // An empty list rather than null shows that the query finished and dropped the plan, not
        // that it timed out.
        assertEquals(emptyList<PlanViewData>(), offered)
        // No product details were kept for the unsold SKU, and no purchase exists for it either.
        assertTrue(iapManager.info.isEmpty())
        assertTrue(iapManager.purchasedSkus().isEmpty())
    }
}
