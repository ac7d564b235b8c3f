package app.details

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

/**
 * The details row's plot page indicator (plotViewPagerIndicator): "page / pages" of its pager,
 * hidden while the plot has a single page. [dataSetObserver] refreshes it when the pager's
 * adapter changes.
 */
class PageIndicator(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var viewPager: ViewPager? = null

    val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = update()
    }

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = update()
        })
        update()
    }

    private fun update() {
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        visibility = if (count > 1) VISIBLE else GONE
        text = "${pager.currentItem + 1} / $count"
    }
}
