/*
 * Builds a ContentOptionsMenu from an ordered set of three options and checks its content view. It
 * expects one row per option, in set order, titled with that option's string. It also expects
 * getTotalHeight to be minus three row heights, and a row click to report that row's option to the
 * listener.
 */
package app.content.options

import android.widget.LinearLayout
import android.widget.TextView
import com.milevo.tvapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentOptionsMenuTest {

    @Test
    fun eachOptionGetsARowWithItsTitleAndAClickReportsThatOption() {
        val context = RuntimeEnvironment.getApplication()
        val chosen = mutableListOf<ContentOption>()
        // linkedSetOf keeps insertion order, which the title check relies on.
        val menu = ContentOptionsMenu(
            context,
            linkedSetOf(ContentOption.Restart, ContentOption.Record, ContentOption.WatchLater),
            object : ContentOptionsMenu.OnOptionSelectedListener {
                override fun onOptionSelected(menu: ContentOptionsMenu, option: ContentOption) {
                    chosen += option
                }
            }
        )

        val rows = menu.contentView.findViewById<LinearLayout>(R.id.contentOptionsLL)!!
        assertEquals(3, rows.childCount)
        val titles = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.optionMenuTitleTV)!!.text.toString()
        }
        assertEquals(
            listOf(R.string.btn_restart, R.string.btn_rec1, R.string.btn_watch_later).map { context.getString(it) },
            titles
        )
        // Three rows: the menu opens three row heights above its anchor.
        assertEquals(-3 * context.resources.getDimensionPixelSize(R.dimen.menu_option_height), menu.getTotalHeight())

        // Index 1 is Record, the second option in the set.
        rows.getChildAt(1).performClick()
        assertEquals(listOf(ContentOption.Record), chosen)
    }
}
