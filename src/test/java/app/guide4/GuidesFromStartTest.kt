package app.guide4

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.tvapp.view.home.HomeActivity
import java.time.ZoneId
import events.AppEvents
import events.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalTime
import org.junit.Test
import start.FromStart
import start.Launch

/** The per-channel guide and its last 7 days, each reached from the program's start (a paired TV at home). */
class GuidesFromStartTest : FromStart() {

    private fun texts(home: HomeActivity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) found += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(home.window.decorView)
        return found
    }

    /** Waits (10 s at most) until the screen's texts meet the check. */
    private fun shows(home: HomeActivity, check: (List<String>) -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check(texts(home)) && System.currentTimeMillis() < deadline) Launch.idle(200)
        return check(texts(home))
    }

    private var home: HomeActivity? = null

    /** Robolectric keeps each test's activity: its view model (and its bus listener) goes with the test. */
    @After
    fun leaveHome() = home?.viewModelStore?.clear() ?: Unit

    /** Titles of the stand-in's daily programme of channel uno, and the one on air now. */
    private val unoSchedule = JsonParser.parseString(File("stubs/backend/data.json").readText())
        .asJsonObject.getAsJsonObject("schedule").getAsJsonArray("uno").map { it.asJsonObject }

    private fun unoOnAir(): String {
        val now = LocalTime.now(ZoneId.of("Europe/Madrid")).toSecondOfDay() / 60
        return unoSchedule.first { val begin = LocalTime.parse(it["time"].asString).toSecondOfDay() / 60
            now >= begin && now < begin + it["minutes"].asInt }["title"].asString
    }

    /** The options menu's "channel guide" posts LorbeRioEvent with the event's channel id. */
    @Test
    fun theChannelGuideShowsTheChannelsComingEpg() {
        val home = Launch.home(standIn).also { home = it }
        EventBus.events.onNext(AppEvents.LorbeRioEvent("ch-uno"))
        assertTrue(texts(home).toString(), shows(home) { it.contains(unoOnAir()) })
    }

    /** The options menu's "last 7 days" posts Last7DaysEvent: the channel's ended events of the week. */
    @Test
    fun theLastSevenDaysShowTheChannelsPastEvents() {
        val home = Launch.home(standIn).also { home = it }
        EventBus.events.onNext(AppEvents.Last7DaysEvent("ch-uno"))
        assertTrue(texts(home).toString(), shows(home) { it.containsAll(unoSchedule.map { it["title"].asString }) })
    }
}
