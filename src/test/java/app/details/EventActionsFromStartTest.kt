package app.details

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.EventDetailsFragment
import com.google.gson.JsonArray
import com.milevo.tvapp.R
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.FromStart
import start.Launch

/**
 * Event actions from the program's start: on the player banner the blue key opens the event's
 * options menu (EventMenuController, TvActionEffectHandler, EventActionViewModel); it offers to
 * record the show on air and its See details row opens the details screen. The demo account is on the premium plan here and
 * channel Uno offers recordings.
 */
class EventActionsFromStartTest : FromStart() {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                data.getAsJsonArray("channels")[0].asJsonObject.add("services", JsonArray().apply { add("Timeshift"); add("Grabaciones") })
                data.getAsJsonArray("accounts")[0].asJsonObject.addProperty("plan", "plan-premium")
            }
        }
    }

    private fun blueKey(home: HomeActivity): List<View> {
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PROG_BLUE))
        Launch.idle(1000)
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<ViewGroup>(R.id.contentOptionsLL)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    private fun List<View>.row(title: Int) = first { it.requireViewById<TextView>(R.id.optionMenuTitleTV).text == it.context.getString(title) }

    @Test
    fun theBannerMenuOffersRecordAndOpensTheDetails() {
        val home = Launch.home(standIn)
        val component = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent
        // The show on air on Uno, handed to the player as its EPG lookup does (see README).
        val event = component.mediaApi.loadEventsByQuery("").blockingGet().first { it.sourceId == "ch-uno" && it.isLive }
        component.playbackManager.tvEventManager.eventSubject.onNext(event)
        Launch.idle(500)

        assertTrue(blueKey(home).any { it.requireViewById<TextView>(R.id.optionMenuTitleTV).text == home.getString(R.string.btn_rec1) })
        blueKey(home).row(R.string.bt_ver_ficha).performClick()
        Launch.idle(1500)
        val details = home.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        assertEquals(event.title, details.requireView().requireViewById<TextView>(R.id.event_details_title).text.toString())
        assertTrue(details.isVisible)
    }
}
