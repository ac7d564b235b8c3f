package app.listeners

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import android.content.Intent
import com.android.billingclient.api.*
import com.google.gson.JsonParser
import com.milevo.app.iap.IapPurchaseActivity
import com.milevo.app.iap.UpgradeSubscriptionSelectionFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import app.addon.UnsubscribedAddonDetailFragment
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch
import stub.device.PlayStoreStandIn

/**
 * From home, zapping to a channel outside the plan opens the plan screen: it lists the stand-in's plans that
 * the store (the Play Store stand-in, stubs/device) sells for that channel, and buying one ends unpaid with the app's message.
 */
class PlanPurchaseFromHomeTest : FromStart() {

    @After
    fun unpaid() {
        PlayStoreStandIn.checkout = null
    }

    companion object {
        /** The stand-in's data with store SKUs on its paid plans. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                for (plan in data.getAsJsonArray("plans").map { it.asJsonObject }) {
                    val id = plan.get("id").asString.removePrefix("plan-")
                    if (id == "premium" || id == "cine") plan.add("planSubscription", JsonParser.parseString(
                        """{"planExpires": 0, "subscriptionPeriodicity": {"mensual": {"amount": "9,99", "googleSku": "$id.monthly"}}}"""))
                }
                // The carrier shows its locked channels with their upgrades: cine (free catch-up) is one for the basic plan.
                data.getAsJsonArray("carriers").forEach { it.asJsonObject.addProperty("freemiumFilter", true) }
                data.getAsJsonArray("channels").map { it.asJsonObject }.first { it.get("id").asString == "ch-cine" }.apply {
                    add("services", JsonParser.parseString("[\"TeLoPerdiste Free\"]"))
                    add("upgradablePlans", JsonParser.parseString("""[{"_id": "plan-cine", "name": "Cine+", "price": "9,99"}]"""))
                }
                // The demo user signed in with Google: the carrier sells its add-ons through Google Play.
                data.getAsJsonArray("accounts").map { it.asJsonObject }.first { it.get("id").asString == "user-demo" }
                    .addProperty("isGoogleUserAccount", true)
                // A Google Play subscriber to Premium (monthly, bought in this app).
                FromStart.addAccount(data, 90, "google@example.com", "plan-premium")
                data.getAsJsonArray("accounts").last().asJsonObject.apply {
                    addProperty("isGoogleUserAccount", true)
                    add("currentPlanSubscription", JsonParser.parseString(
                        """{"status": "activo", "planId": "plan-premium", "paymentMethod": "google", "packageName": "com.milevo.tvapp", "periodicity": 30}"""))
                }
            }
        }
    }

    @Test
    fun theStandInsPlansAreListedAndAPurchaseEndsUnpaid() {
        val home = Launch.home(standIn)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        // Channel down from the first channel wraps to cine, outside the basic plan: its id is handed on.
        Launch.press(home, KeyEvent.KEYCODE_CHANNEL_DOWN)
        Launch.idle(1000)
        val intent = checkNotNull(shadowOf(home.application).nextStartedActivity)
        assertEquals("ch-cine", intent.getStringExtra("channel_id"))

        val (screen, pager) = openPlans(intent)
        // The card's price is the store's, from the stand-in's data.
        assertTrue(Launch.texts(pager).toString(), Launch.texts(pager).any { "9,99 €" in it })

        val noticesBefore = standIn.purchaseNotices.size
        val acknowledgedBefore = PlayStoreStandIn.acknowledged.size
        waitFor(screen) { pager.findViewById<View>(R.id.monthlyPriceButton) }.performClick()
        Launch.idle(300)
        assertTrue(Launch.texts(screen.window.decorView).contains(screen.getString(R.string.iap_error_billing_unavailable)))
        assertEquals("plan-basic", component.userProvider.getUser().plan.id)
        assertEquals(noticesBefore, standIn.purchaseNotices.size)
        assertEquals(acknowledgedBefore, PlayStoreStandIn.acknowledged.size)
    }

    /**
     * A Google Play user's add-on card opens its detail; its button opens the purchase screen, the
     * store (test-only, paid) sells the add-on's plan, the backend is told and confirms, the
     * purchase is acknowledged and the screen says so.
     */
    @Test
    fun aPaidAddonPurchaseIsToldToTheBackendAcknowledgedAndShown() {
        val intent = openCineAddonsPurchase("demo@example.com")
        assertEquals("addon-cine", intent.getStringExtra("addon_id"))

        PlayStoreStandIn.checkout = PaidCheckout("user-demo")
        val acknowledgedBefore = PlayStoreStandIn.acknowledged.size
        val (screen, pager) = openPlans(intent)

        standIn.purchasesConfirmed = true
        waitFor(screen) { pager.findViewById<View>(R.id.monthlyPriceButton) }.performClick()
        val done = screen.getString(R.string.subscription_completed_success, "Cine+")
        waitFor(screen) { Launch.texts(screen.window.decorView).firstOrNull { it == done } }
        assertEquals(listOf("cine.monthly"), standIn.purchaseNotices)
        // The purchase is acknowledged once the backend has taken it, which may come after the message.
        waitFor(screen) { PlayStoreStandIn.acknowledged.drop(acknowledgedBefore).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("token-cine.monthly"), PlayStoreStandIn.acknowledged.drop(acknowledgedBefore))
    }

    /**
     * A Google Play subscriber to Premium opens the Cine+ add-on and buys its plan: the store's flow
     * is asked to replace the Premium purchase (its token handed on), the purchase is told to the backend.
     */
    @Test
    fun aGooglePlaySubscriberChangesPlanReplacingTheOldPurchase() {
        val intent = openCineAddonsPurchase("google@example.com")

        val store = PaidCheckout("user-premium", owned = listOf("premium.monthly"))
        PlayStoreStandIn.checkout = store
        val (screen, pager) = openPlans(intent)

        val noticesBefore = standIn.purchaseNotices.size
        waitFor(screen) { pager.findViewById<View>(R.id.monthlyPriceButton) }.performClick()
        val flow = waitFor(screen) { store.flows.firstOrNull() }
        // The flow's update parameters (the library keeps them unnamed) hold the old purchase's token.
        val update = flow.javaClass.declaredFields.single { it.type == BillingFlowParams.SubscriptionUpdateParams::class.java }
            .apply { isAccessible = true }.get(flow)
        assertTrue(update.javaClass.declaredFields.filter { it.type == String::class.java }
            .any { it.isAccessible = true; it.get(update) == "token-premium.monthly" })
        waitFor(screen) { standIn.purchaseNotices.drop(noticesBefore).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("cine.monthly"), standIn.purchaseNotices.drop(noticesBefore))
    }

    /** [username] at home opens the Cine+ add-on's detail and presses its button: the purchase screen's intent. */
    private fun openCineAddonsPurchase(username: String): Intent {
        val home = Launch.home(standIn, username)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        val addon = component.userRepository.getAddonDetails().blockingGet().first { it.id == "addon-cine" }
        home.homeActivityCoordinator.dispatch(Command.OpenAddonDetails(addon))
        Launch.idle(1500)
        shadowOf(home.application).clearNextStartedActivities()
        home.supportFragmentManager.fragments.filterIsInstance<UnsubscribedAddonDetailFragment>().single().binding!!.actionBt.performClick()
        Launch.idle(300)
        val intent = checkNotNull(shadowOf(home.application).nextStartedActivity)
        return intent
    }

    /** Opens the purchase screen [intent] asks for and waits for its plans, which offer Cine+. */
    private fun openPlans(intent: Intent): Pair<IapPurchaseActivity, ViewPager> {
        val screen = Robolectric.buildActivity(IapPurchaseActivity::class.java, intent).create().start().resume().visible().get()
        val pager = waitFor(screen) {
            val plans = screen.supportFragmentManager.findFragmentByTag("UpgradeSubscriptionSelectionFragment") as? UpgradeSubscriptionSelectionFragment
            (plans?.binding?.secondaryView as? ViewPager)?.takeIf { (it.adapter?.count ?: 0) > 0 }
        }
        assertEquals(listOf("Cine+"), Launch.texts(pager, R.id.planNameTV))
        return screen to pager
    }

    private fun <T> waitFor(activity: Activity, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        var found = find()
        while (found == null && System.currentTimeMillis() < deadline && !activity.isFinishing) {
            Launch.idle(50)
            found = find()
        }
        return checkNotNull(found) {
            val f = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.findFragmentByTag("UpgradeSubscriptionSelectionFragment") as? UpgradeSubscriptionSelectionFragment
            val vm = f?.upgradeSubscriptionSelectionViewModel
            "not shown: finishing=${activity.isFinishing} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()} " +
                "plans=${vm?.plans?.value?.map { it.planName }} info=${vm?.iapManager?.info?.keys} items=${vm?.planItems?.map { it.id }}"
        }
    }

    /** Test-only checkout that the store stand-in is set to: it charges, every purchase of [user] is made and paid; the account owns [owned]. */
    private class PaidCheckout(private val user: String, private val owned: List<String> = emptyList()) : PlayStoreStandIn.Checkout {
        val flows = java.util.concurrent.CopyOnWriteArrayList<BillingFlowParams>()

        override fun charge(activity: Activity, params: BillingFlowParams): Purchase {
            flows.add(params)
            val sku = "cine.monthly"
            return Purchase("""{"orderId": "order-1", "packageName": "${activity.packageName}", "productId": "$sku",
                "purchaseTime": ${System.currentTimeMillis()}, "purchaseState": 0, "purchaseToken": "token-$sku",
                "obfuscatedAccountId": "$user", "acknowledged": false, "autoRenewing": true}""", "signature")
        }

        override fun owned() = owned.map { sku -> Purchase("""{"orderId": "order-0", "packageName": "com.milevo.tvapp", "productId": "$sku",
            "purchaseTime": 0, "purchaseState": 0, "purchaseToken": "token-$sku", "acknowledged": true, "autoRenewing": true}""", "signature") }
    }
}
