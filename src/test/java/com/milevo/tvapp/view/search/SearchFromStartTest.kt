package com.milevo.tvapp.view.search

import android.app.SearchManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.EventDetailsFragment
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** In-app search from the program's start. */
class SearchFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The stand-in's apps in this TV's language (the app stores at start those of its language).
            standIn = withData { data -> data.getAsJsonArray("apps").forEach { it.asJsonObject.addProperty("lang", java.util.Locale.getDefault().language) } }
        }
    }

    /** Opens the search from home, types [text] on the on-screen keyboard and presses OK. */
    private fun search(home: HomeActivity, text: String): SearchResultGridsView {
        val search = Launch.search(home, text)
        Launch.idle(2000)
        return search.binding!!.gridsView
    }

    /** Typed on the on-screen keyboard, "concurso" is suggested and finds today's show of that name; OK on it opens its details. */
    @Test
    fun typedTextFindsAShowOfTheBackendAndOkOpensItsDetails() {
        val home = Launch.home(standIn)
        val found = search(home, "CONCURSO")
        // The letters typed also asked the backend for suggestions: the show's title is listed.
        val page = home.supportFragmentManager.findFragmentByTag("AdvancedSearchFragment") as AdvancedSearchFragment
        assertTrue("Concurso" in (page.binding!!.resultsList.adapter as app.autocomplete.AutocompleteAdapter).items)
        // Typed on before an older text's suggestions came: only the newer text's are posted.
        val posted = mutableListOf<List<String>>()
        page.advancedSearchViewModel.autocompleteResultsLiveData.observeForever { posted += it.content }
        posted.clear()
        page.advancedSearchViewModel.searchAutocomplete("deportes")
        page.advancedSearchViewModel.searchAutocomplete("concurso")
        Launch.idle(1500)
        assertEquals(listOf(listOf("Concurso")), posted)
        val show = found.eventsAdapter!!.get(0) as Event
        assertEquals("Concurso", show.title)
        found.firstResultView()!!.performClick()
        Launch.idle(2000)
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals(show.title, details.requireView().requireViewById<TextView>(R.id.titleTV).text.toString())
        // The result chosen keeps the focus for the return; a new view of the page holds no view of the old one.
        assertTrue(page.advancedSearchViewModel.currentFocusedView!!.isAttachedToWindow)
        home.supportFragmentManager.beginTransaction().detach(page).commitNow()
        home.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertTrue(page.advancedSearchViewModel.currentFocusedView?.isAttachedToWindow != false)
    }

    /** "Deportes" typed finds the channel of that name; OK on it tunes it. */
    @Test
    fun typedTextFindsAChannelAndOkTunesIt() {
        val home = Launch.home(standIn)
        val found = search(home, "DEPORTES")
        assertEquals("deportes", (found.channelsAdapter!!.get(0) as ChannelCardWithEvent).channel.name)
        found.firstResultView()!!.performClick()
        Launch.idle(2000)
        assertEquals("deportes", (home.application as TVUpApplication).internalAppComponent.playbackManager.getCurrentChannel()?.name)
    }

    /** An app's name typed finds the app; OK on it starts the app's TV launch intent. */
    @Test
    fun typedTextFindsAnAppAndOkLaunchesIt() {
        // The radio app is installed on this TV, with a TV launcher entry.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "org.example.radio" })
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage("org.example.radio"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.radio"; name = "org.example.radio.Main" } })
        val home = Launch.home(standIn)
        // The apps the home screen fetches at start are stored on the TV first (the launch looks the app up there).
        val apps = (home.application as TVUpApplication).internalAppComponent.appsRepository
        val deadline = System.currentTimeMillis() + 10_000
        while (apps.getAppIds().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet().isEmpty() && System.currentTimeMillis() < deadline) Launch.idle(200)
        val found = search(home, "RADIO")
        assertEquals("Radio", (found.appsAdapter!!.get(0) as Event).title)
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        found.firstResultView()!!.performClick()
        Launch.idle(2000)
        assertEquals("org.example.radio.Main", started.nextStartedActivity?.component?.className)
    }

    /** The system's global search asks the registered provider: channels by number or name, then events with their links. */
    @Test
    fun globalSearchSuggestsChannelsThenEventsWithTheirLinks() {
        val home = Launch.home(standIn)
        fun suggest(text: String): List<Pair<String, String>> =
            // The system asks from a binder thread, not the main one.
            Executors.newSingleThreadExecutor().submit<List<Pair<String, String>>> {
                home.contentResolver.query(Uri.parse("content://com.milevo.tvapp/search_suggest_query?limit=10"), null, null, arrayOf(text), null)!!.use { c ->
                    generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)) else null }.toList()
                }
            }.get(30, TimeUnit.SECONDS)
        // A number finds that channel even when no show holds it.
        assertEquals(listOf("Noticias 24" to "content://android.media.tv/channel/2?channelId=ch-noticias"), suggest("2"))
        // A name finds the channel first, then today's shows: the one on air opens the channel, the others their VOD links.
        val found = suggest("deport")
        val zone = java.time.ZoneId.of("Europe/Madrid")
        val today = java.time.LocalDate.now(zone).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        val shows = com.google.gson.JsonParser.parseString(java.io.File("stubs/backend/data.json").readText()).asJsonObject
            .getAsJsonObject("schedule").getAsJsonArray("deportes").map { it.asJsonObject }
        val onAir = shows.last { !java.time.LocalTime.parse(it.get("time").asString).isAfter(java.time.LocalTime.now(zone)) }
        val channel = "content://android.media.tv/channel/3?channelId=ch-deportes"
        assertEquals("Deportes" to channel, found.first())
        for (show in shows.filter { "deport" in it.get("title").asString.lowercase() }) {
            val link = if (show == onAir) channel else "tvup://com.milevo.tvapp/vod/deportes-$today-" + show.get("time").asString.replace(":", "")
            assertTrue("$found", show.get("title").asString to link in found)
        }
    }
}
