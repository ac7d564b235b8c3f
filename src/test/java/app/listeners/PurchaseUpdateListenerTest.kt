/*
 * Feeds three store answers to PurchaseUpdateListener and checks what IapManager reports to its
 * PurchaseListener and what reaches the backend. The setup builds a RepositoryGraph over a
 * BackendStandIn instance, a Retrofit FulfillmentApi that adds an access token to each request, a
 * fixed ClientInfo, and a UserProvider that returns the signed-in user. Outcomes are recorded as
 * strings in arrival order. The test pumps the main looper until three outcomes arrive, for at
 * most 100 rounds of about 50 ms.
 */
package app.listeners

import android.os.Looper
import net.streamsOn
import api.FulfillmentApi
import app.network2.ClientInfo
import app.playback.preload.DisposableContainerImpl
import app.repository.RepositoryGraph
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.milevo.android.data.model.User
import com.milevo.app.iap.IapManager
import contract.UserProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import net.retrofit
import okhttp3.OkHttpClient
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
 * The store's answers to a purchase: a cancel closes the store's dialog, a purchase of another
 * account is refused, and the user's own purchase is told to the backend, which (the stand-in,
 * unpaid) does not confirm it, so the user gets an error and nothing is acknowledged.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseUpdateListenerTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var graph: RepositoryGraph

    /**
     * The channel scheduler is AndroidSchedulers.mainThread(), which under Robolectric runs only
     * when the main looper is idled; that is why the test loops with idle().
     */
    private val now = streamsOn(channel = AndroidSchedulers.mainThread())

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(0)
        graph = RepositoryGraph(standIn, "tv-purchase")
    }

    @After
    fun tearDown() {
        // The graph is closed before the backend it was built on is stopped.
        graph.close()
        standIn.stop()
    }

    /**
     * Only the response code is set; in Play Billing 0 is OK and 1 is USER_CANCELED.
     */
    private fun answer(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun purchase(accountId: String) = Purchase(
        """{"orderId":"GPA.1","packageName":"com.milevo.tvapp","productId":"gold.monthly","purchaseState":0,""" +
            """"purchaseToken":"token-1","obfuscatedAccountId":"$accountId","obfuscatedProfileId":"$accountId","acknowledged":false}""",
        "signature"
    )

    @Test
    fun cancelledForeignAndUnconfirmedPurchasesReachTheScreenAsSuch() {
        // The user is read once, and the same object backs the provider and the account id of the
        // user's own purchase.
        val user = graph.users.getCurrentUser().blockingGet()
        val fulfillment = retrofit(standIn.apiBaseUrl(), graph.logger, OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = graph.secureAccess.observeSecureAccess().blockingGet()?.token ?: ""
                // The token is read from the secure access store on every request, not captured
                // once when the client is built.
                chain.proceed(chain.request().newBuilder().header("x-access-token", token).build())
            }.build()).create(FulfillmentApi::class.java)
        val device = object : ClientInfo {
            override val deviceId = "tv-purchase"
            override val platform = "es"
            override val device = ClientInfo.Device("tv-purchase", "ANDROIDTV", "es")
            override val clientTag = "test"
        }
        val users = object : UserProvider {
            override fun observeUser(): Observable<User> = Observable.just(user)
            override fun getUser(): User = user
            override fun setUser(user: User) {}
        }
        val iapManager = IapManager(
            RuntimeEnvironment.getApplication(), fulfillment, device, now, DisposableContainerImpl(), users, graph.logger
        )
        val outcomes = mutableListOf<String>()
        iapManager.listener = object : IapManager.PurchaseListener {
            override fun onSuccess() { outcomes += "success" }
            override fun onDisconnected() { outcomes += "closed" }
            override fun onError(error: IapManager.IapError) { outcomes += error.name }
        }
        val storeAnswers = PurchaseUpdateListener(iapManager)

        // The three answers run in this order: the cancel is expected as "closed", the foreign
        // purchase as GENERIC_ERROR, and the own purchase as GENERIC_ERROR after the backend
        // declines to confirm it.
        storeAnswers.onPurchasesUpdated(answer(1), null)
        storeAnswers.onPurchasesUpdated(answer(0), listOf(purchase("someone-else")))
        storeAnswers.onPurchasesUpdated(answer(0), listOf(purchase(user.id)))
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (outcomes.size >= 3) break
            Thread.sleep(50)
        }

        assertEquals(listOf("closed", "GENERIC_ERROR", "GENERIC_ERROR"), outcomes)
        // Only the user's own purchase is expected to reach the backend; the foreign one leaves no
        // notice.
        assertEquals(listOf("gold.monthly"), standIn.purchaseNotices)
    }
}
