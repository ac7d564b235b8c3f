package app.browse

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.home3.HomeContentRepository
import app.tv.rows.EventRow
import com.milevo.android.data.model.PresentationType
import viewmodel.observeEvent

/**
 * A corner opened from the rows: its promotions, its channels and its rows of events, under the
 * corner's title. The opener sets [title] and [cornerCode] before the fragment is added; both are
 * kept across recreation.
 */
class CornerRowsFragment : BrowseFragment() {
    var title: String = ""
    var cornerCode: String = ""

    private lateinit var cornerRowsViewModel: CornerRowsViewModel

    override fun getTitle2(): String = title

    override fun hasFocusedContent(): Boolean = getRowsAdapter2().size() > 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString(KEY_TITLE, title)
            cornerCode = it.getString(KEY_CORNER_CODE, cornerCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cornerRowsViewModel = ViewModelProvider(this, globalViewModelFactory).get(CornerRowsViewModel::class.java)
        cornerRowsViewModel.cornerSection.observeEvent(viewLifecycleOwner) { showSection(it) }
        cornerRowsViewModel.loadCornerSection(cornerCode)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_CORNER_CODE, cornerCode)
    }

    /** Promotions first (a carousel), then the corner's channels, then each row of events; empty parts are left out. */
    private fun showSection(section: HomeContentRepository.CornerSection) {
        val rows = getRowsAdapter2()
        rows.clear()
        if (section.promotions.isNotEmpty()) {
            rows.add(EventRow(null, leanbackCardPresenterProvider, this, PresentationType.Carousel, null, section.promotions))
        }
        if (section.channels.isNotEmpty()) {
            rows.add(EventRow(HeaderItem(title), leanbackCardPresenterProvider, this, PresentationType.Channel, null, section.channels))
        }
        section.content.filter { it.items.isNotEmpty() }.forEach { row ->
            rows.add(EventRow(HeaderItem(row.title.orEmpty()), leanbackCardPresenterProvider, this, row.presentationType, null, row.items))
        }
    }

    private companion object {
        const val KEY_TITLE = "corner_title"
        const val KEY_CORNER_CODE = "corner_code"
    }
}
