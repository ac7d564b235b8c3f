package app.morecontent

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ListRow
import app.addon.UnsubscribedAddonDetailFragment
import com.milevo.android.data.model.Slider
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import menuitems.MenuRow
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch
import android.content.pm.PackageInfo
import app.cards.AppCard
import app.storefront.AppsFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** More content, add-ons and the apps pages from the program's start. */
class MoreContentFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                // The stand-in's apps and sliders in this TV's language (the app asks for those of its
                // language); its sliders are plain ones (isCpg false: the app keeps only those).
                val language = java.util.Locale.getDefault().language
                data.getAsJsonArray("apps").forEach { it.asJsonObject.addProperty("lang", language) }
                data.getAsJsonObject("sliders").entrySet().forEach { (_, group) -> group.asJsonArray.forEach { it.asJsonObject.addProperty("lang", language); it.asJsonObject.addProperty("isCpg", false) } }
                // The more content page's sliders also show the Cine+ add-on (as the corners' do).
                val sliders = data.getAsJsonObject("sliders")
                val cine = sliders.getAsJsonArray("sliderscorners").first { it.asJsonObject.has("addon") }
                listOf("slidersfun", "slidersanonymousfun").forEach { sliders.getAsJsonArray(it).add(cine) }
                // A free add-on of the carrier beside the paid Cine+: Peques, whose plan costs nothing.
                val kidsPlan = data.getAsJsonArray("plans").first { it.asJsonObject.get("id").asString == "plan-cine" }.deepCopy().asJsonObject
                kidsPlan.addProperty("id", "plan-kids"); kidsPlan.addProperty("code", "KIDS"); kidsPlan.addProperty("name", "Peques"); kidsPlan.addProperty("isFree", true)
                data.getAsJsonArray("plans").add(kidsPlan)
                data.getAsJsonArray("carriers").forEach { it.asJsonObject.getAsJsonArray("plans")?.add("plan-kids") }
                val kids = data.getAsJsonArray("addons").first().deepCopy().asJsonObject
                kids.addProperty("id", "addon-kids"); kids.addProperty("code", "KIDS"); kids.addProperty("title", "Peques")
                kids.addProperty("description", "Dibujos para los peques"); kids.addProperty("planId", "plan-kids")
                data.getAsJsonArray("addons").add(kids)
                // The carrier's sliders also show the weather app (its slider has the app's id), for the apps guide.
                val weather = sliders.getAsJsonArray("slidersanonymouscorners").first().deepCopy().asJsonObject
                weather.addProperty("id", "app-tiempo"); weather.addProperty("title", "El Tiempo hoy")
                // Its media: the app's programme today (the card the guide shows), as the stand-in's events read.
                val programme = data.getAsJsonObject("schedule").getAsJsonArray("uno").first().deepCopy().asJsonObject
                programme.remove("time"); programme.remove("minutes"); programme.addProperty("title", "El Tiempo hoy")
                listOf("_id", "eventId").forEach { programme.addProperty(it, "tiempo-hoy") }
                mapOf("kind" to "program", "channel" to "ch-uno", "channelCode" to "uno", "channelName" to "uno", "app" to "app-tiempo",
                    "beginTime" to java.time.Instant.now().toString(), "endTime" to java.time.Instant.now().plusSeconds(1800).toString())
                    .forEach { (k, v) -> programme.addProperty(k, v) }
                programme.addProperty("duration", 30.0); programme.addProperty("length", 1800)
                weather.add("relatedMedia", programme)
                sliders.getAsJsonArray("slidersanonymouscorners").add(weather)
                // A user who has the Cine+ add-on's plan.
                addAccount(data, 40, "cine@example.com", "plan-basic", subscribed = true)
                data.getAsJsonArray("accounts").last().asJsonObject.getAsJsonArray("extraPlans").add("plan-cine")
            }
        }
    }

    /** Back twice opens the menu (as HomeFromStartTest shows); its item [name] opens its page. */
    private fun openMenuItem(home: HomeActivity, name: String): List<Fragment> {
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(2000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        val items = (0 until menu.adapter.size()).map { (menu.adapter.get(it) as MenuRow).headerItem.name }
        menu.setSelectedPosition(items.indexOf(name).also { check(it >= 0) { "menu items $items" } })
        Launch.idle(3000)
        return generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().toList()
    }

    /** The more content page shows the stand-in's corners and add-ons; the add-on's card opens its detail. */
    @Test
    fun moreContentShowsCornersAndAddonsAndAnAddonOpensItsDetail() {
        val home = Launch.home(standIn)
        val page = openMenuItem(home, "More content").filterIsInstance<MoreContentFragment>().single()
        val sliders = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) }.filterIsInstance<ListRow>()
            .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }.filterIsInstance<Slider>()
        // For the demo user (User.isAnonymous false) the page reads the slidersanonymousfun group.
        assertEquals(listOf("Uno", "Cine+"), sliders.map { it.title })

        page.onItemViewClickedListener.onItemClicked(null, sliders.first { it.addon == "addon-cine" }, null, null)
        Launch.idle(1500)
        val detail = home.supportFragmentManager.fragments.filterIsInstance<UnsubscribedAddonDetailFragment>().single()
        assertEquals("Todo el cine clásico", detail.binding!!.subtitleText.text.toString())
    }

    /** A user who has the Cine+ add-on: its card on the more content page opens the add-on's own page. */
    @Test
    fun aSubscribedAddonsCardOpensTheAddonsOwnPage() {
        val home = Launch.home(standIn, "cine@example.com")
        val page = openMenuItem(home, "More content").filterIsInstance<MoreContentFragment>().single()
        val cine = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) }.filterIsInstance<ListRow>()
            .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }.filterIsInstance<Slider>().first { it.addon == "addon-cine" }
        page.onItemViewClickedListener.onItemClicked(null, cine, null, null)
        Launch.idle(3000)
        val all = generateSequence(home.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()
        val addonPage = all.filterIsInstance<app.brabemex.BrabeMexFragment>().single()
        assertEquals("addon-cine", addonPage.requireArguments().getString("addonId"))
        // The add-on's page lists the stand-in's Cine+ channel (Cine Clásico) with its shows.
        assertTrue(Launch.texts(addonPage.view).contains("Cine Clásico"))
    }

    /** The apps page lists the stand-in's apps: an installed one is launched, another opens its store page. */
    @Test
    fun theAppsPageLaunchesAnInstalledAppElseItsStorePage() {
        // The weather app is installed on this TV, with a TV launcher entry.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "org.example.weather" })
        val launcher = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage("org.example.weather")
        packages.addResolveInfoForIntent(launcher, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.weather"; name = "org.example.weather.Main" }
        })
        val home = Launch.home(standIn)
        val page = openMenuItem(home, "Apps").filterIsInstance<AppsFragment>().single()
        Launch.idle(1500)
        val items = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) }.filterIsInstance<ListRow>()
            .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) as AppCard.AppItem } }
        assertEquals(setOf("Radio", "El Tiempo"), items.map { it.title }.toSet())
        assertEquals(listOf("El Tiempo"), items.filter { it.isInstalled }.map { it.title }.distinct())

        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        page.onItemViewClickedListener.onItemClicked(null, items.first { it.title == "El Tiempo" }, null, null)
        assertEquals("org.example.weather.Main", started.nextStartedActivity.component?.className)
        page.onItemViewClickedListener.onItemClicked(null, items.first { it.title == "Radio" }, null, null)
        assertEquals("https://play.google.com/store/apps/details?id=org.example.radio", started.nextStartedActivity.dataString)
    }

    /** The apps guide shows the carrier's sliders of its apps (by the apps' ids, with their media), and no other. */
    @Test
    fun theAppsGuideShowsTheSlidersOfTheCarriersApps() {
        val home = Launch.home(standIn)
        // The apps the home screen fetches at start are stored on the TV first (the guide reads them).
        val apps = (home.application as TVUpApplication).internalAppComponent.appsRepository
        val deadline = System.currentTimeMillis() + 15_000
        while (apps.getAppIds().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet().isEmpty() && System.currentTimeMillis() < deadline) Launch.idle(200)
        val page = openMenuItem(home, "Apps guide").filterIsInstance<app.guide.AppsGuideFragment>().single()
        fun shown() = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) }.filterIsInstance<ListRow>()
            .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }
        while (shown().isEmpty() && System.currentTimeMillis() < deadline + 15_000) Launch.idle(200)
        val items = shown()
        assertEquals(listOf("El Tiempo hoy"), items.map { (it as com.milevo.android.data.model.Event).title })
    }

    /** A free add-on the user lacks is added to the user's plans at the backend from its detail. */
    @Test
    fun aFreeAddonIsSubscribedThroughTheBackend() {
        val home = Launch.home(standIn)
        val component = (home.application as TVUpApplication).internalAppComponent
        val addon = component.userRepository.getAddonDetails().blockingGet().first { it.id == "addon-kids" }
        home.homeActivityCoordinator.dispatch(Command.OpenAddonDetails(addon))
        Launch.idle(1500)
        val detail = home.supportFragmentManager.fragments.filterIsInstance<UnsubscribedAddonDetailFragment>().single()
        assertEquals("Dibujos para los peques", detail.binding!!.subtitleText.text.toString())

        detail.binding!!.actionBt.performClick()
        Launch.idle(2000)
        val message = home.supportFragmentManager.findFragmentByTag("ConfirmationFragment")!!.requireView()
        assertTrue(Launch.texts(message).contains(home.getString(R.string.subscription_completed_success, "Peques")))
        val user = component.userRepository.getCurrentUser().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
        assertEquals(listOf("plan-kids"), user.extraPlans.orEmpty().map { it.id })
        assertTrue(standIn.addonPlanRequests.none { it == "plan-kids" })
    }

    /** An add-on the user lacks opens its detail; its paid plan is asked for at the backend. */
    @Test
    fun anUnsubscribedAddonOpensItsDetailAndAsksForItsPlan() {
        val home = Launch.home(standIn)
        val component = (home.application as TVUpApplication).internalAppComponent
        val addon = component.userRepository.getAddonDetails().blockingGet().first { it.id == "addon-cine" }
        home.homeActivityCoordinator.dispatch(Command.OpenAddonDetails(addon))
        Launch.idle(1500)
        val detail = home.supportFragmentManager.fragments.filterIsInstance<UnsubscribedAddonDetailFragment>().single()
        assertEquals("Todo el cine clásico", detail.binding!!.subtitleText.text.toString())

        detail.binding!!.actionBt.performClick()
        Launch.idle(1500)
        assertEquals(listOf("plan-cine"), standIn.addonPlanRequests)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("ConfirmationFragment"))
    }
}
