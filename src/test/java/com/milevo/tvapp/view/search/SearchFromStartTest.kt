package com.milevo.tvapp.view.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertTrue
import org.junit.Test
import start.FromStart
import start.Launch

/** In-app search from the program's start (issue 14). */
class SearchFromStartTest : FromStart() {

    private fun findKey(view: View, text: String): View? {
        if (view is TextView && view.id == R.id.characterTV && view.text == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findKey(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Typed on the on-screen keyboard, "concurso" finds today's show of that name. */
    @Test
    fun typedTextFindsAnEventOfTheBackend() {
        val home = Launch.home(standIn)
        home.homeActivityCoordinator.dispatch(Command.OpenSearch)
        Launch.idle(1000)
        val search = home.supportFragmentManager.findFragmentByTag("AdvancedSearchFragment") as AdvancedSearchFragment
        val keyboard = search.binding!!.keyboard
        "CONCURSO".forEach { findKey(keyboard, it.toString())!!.performClick() }
        keyboard.findViewById<View>(R.id.ok_button)!!.performClick()
        Launch.idle(2000)
        val events = search.binding!!.gridsView.eventsAdapter!!
        val titles = (0 until events.size()).map { (events.get(it) as Event).title }
        assertTrue("$titles", "Concurso" in titles)
    }
}
