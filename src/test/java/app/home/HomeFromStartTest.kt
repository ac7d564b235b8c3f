package app.home

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ListRow
import app.guide4.GuideTvFragment
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.menu.HomeMenuFragment
import menuitems.MenuRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import settings.SettingsFragment
import start.FromStart
import start.Launch

/**
 * The home shell from the program's start: Back on live TV opens the main menu with the items the
 * demo account's plan allows, the start page shows its rows of the stand-in's events, and
 * choosing a menu item opens its page in main_fragment_dock.
 */
class HomeFromStartTest : FromStart() {

    private fun inDock(fragment: Fragment?, type: Class<*>): Boolean =
        fragment != null && (type.isInstance(fragment) || fragment.childFragmentManager.fragments.any { inDock(it, type) })

    @Test
    fun backOpensTheMenuItsStartPageShowsTheBackendsRowsAndAnItemOpensItsPage() {
        val home = Launch.home(standIn)
        // Back closes the info banner, a second Back on live TV opens the menu.
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.press(home, KeyEvent.KEYCODE_BACK)
        Launch.idle(3000)
        val menu = home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock) as HomeMenuFragment
        val items = (0 until menu.adapter.size()).map { (menu.adapter.get(it) as MenuRow).headerItem.name }
        // The demo plan has last-7-days but no recording; no apps are served.
        assertEquals(listOf("Start", "Channels", "Movies, last 7 days", "Series, last 7 days",
            "Shows, last 7 days", "More content", "Settings", "Exit"), items)

        // The menu opens on Start: the start page's rows carry the stand-in's events, not only watch later.
        val start = home.supportFragmentManager.fragments.first { inDock(it, GuideTvFragment::class.java) }
        assertTrue(inDock(start, GuideTvFragment::class.java))
        val guide = generateSequence(listOf<Fragment>(start)) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<GuideTvFragment>().first()
        val rows = (0 until guide.adapter.size()).map { guide.adapter.get(it) }.filterIsInstance<ListRow>()
        println("rows: " + rows.map { it.headerItem?.name + ":" + it.adapter.size() })
        assertTrue(rows.any { it.adapter.size() > 0 && it.headerItem?.name != home.getString(R.string.category_watch_later) })

        // Choosing Settings opens its page in the dock.
        menu.setSelectedPosition(items.indexOf("Settings"))
        Launch.idle(2000)
        assertTrue(inDock(home.supportFragmentManager.findFragmentById(R.id.main_fragment_dock), SettingsFragment::class.java))
    }
}
