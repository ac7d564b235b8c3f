package com.milevo.tvapp.view.search

import android.app.SearchManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.EventDetailsFragment
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.FromStart
import start.Launch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** In-app search from the program's start (issue 14). */
class SearchFromStartTest : FromStart() {

    /** Opens the search from home, types [text] on the on-screen keyboard and presses OK. */
    private fun search(home: HomeActivity, text: String): SearchResultGridsView {
        val search = Launch.search(home, text)
        Launch.idle(2000)
        return search.binding!!.gridsView
    }

    /** Typed on the on-screen keyboard, "concurso" finds today's show of that name; OK on it opens its details. */
    @Test
    fun typedTextFindsAShowOfTheBackendAndOkOpensItsDetails() {
        val home = Launch.home(standIn)
        val found = search(home, "CONCURSO")
        val show = found.eventsAdapter!!.get(0) as Event
        assertEquals("Concurso", show.title)
        found.firstResultView()!!.performClick()
        Launch.idle(2000)
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals(show.title, details.requireView().requireViewById<TextView>(R.id.event_details_title).text.toString())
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
        // A name finds the channel first, then today's shows: one over opens its VOD link, the one on air the channel.
        val found = suggest("deport")
        val today = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        assertEquals("Deportes" to "content://android.media.tv/channel/3?channelId=ch-deportes", found.first())
        assertTrue("$found", "Resumen deportivo" to "tvup://com.milevo.tvapp/vod/deportes-$today-0000" in found)
    }
}
