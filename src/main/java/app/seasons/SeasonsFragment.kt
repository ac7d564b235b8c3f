/*
 * Shows a series as rows of episode cards, one row per season. onCreate reads the series id and
 * kind from the arguments that newInstance sets, and onViewCreated starts loading through
 * SeasonsViewModel. The rows are built once, when the first season list arrives and the adapter is
 * still empty. Scroll requests made before the view is ready are queued and posted after those
 * rows are added.
 */
package app.seasons

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import base.attachRootView
import base.observeVisibility
import app.browse.BrowseFragment
import app.velvaria.VelvaRiaFragment
import app.tv.rows.EventRow
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.VelvaRia
import com.milevo.android.data.model.PresentationType
import com.milevo.tvapp.R

class SeasonsFragment : BrowseFragment() {

    /**
     * Holds VelvaRiaFragment's simple class name, not this class's name; getTitle2 returns it.
     */
    private val tag = VelvaRiaFragment::class.java.simpleName

    private lateinit var seriesId: String
    private lateinit var kind: Event.Kind

    private lateinit var seasonsViewModel: SeasonsViewModel

    // Scroll requests made before the fragment was visible; run once the rows are added.
    private val pendingScrolls = linkedSetOf<() -> Unit>()

    override fun getRowCount(): Int = 0

    /** BrowseFragment's progress bar manager, shown while the seasons load. */
    private val rootViewHelper get() = progressBarManager

    override fun getTitle2(): String = tag

    /**
     * Reads the lateinit view model, so this throws if called before onViewCreated.
     */
    override fun hasFocusedContent(): Boolean {
        return seasonsViewModel.isLoading()
    }

    /**
     * Requires the host activity to be a BaseLocaleActivity; any other host makes the cast throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required: a missing series id throws IllegalStateException, and a
        // missing kind makes the cast of null throw.
        seriesId = arguments!!.getString(SERIES_ID_KEY)
            ?: throw IllegalStateException("missing argument of class ${String::class.java}")
        kind = arguments!!.getSerializable(KIND_KEY) as Event.Kind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to this fragment, so a recreated view gets the same view model
        // and its already loaded seasons.
        seasonsViewModel = ViewModelProvider(
            this,
            globalViewModelFactory
        ).get(SeasonsViewModel::class.java)

        subscribeUi()

        // Loading starts only on first creation; a recreated view relies on the retained view
        // model's LiveData to deliver the list again.
        if (savedInstanceState == null) {
            seasonsViewModel.obtainSeriesSeasonsWithEpisodes(seriesId, kind)
        }
    }

    /**
     * Season N is found by matching media.season, not by index. For seasons 1, 2 and 3,
     * scrollToSeason(2) selects row 1, because rows follow list order. If nothing is loaded or no
     * season matches, nothing happens.
     */
    fun scrollToSeason(seasonNumber: Int) {
        val action: () -> Unit = {

            val position =
                seasonsViewModel.seasons.value?.indexOfFirst {
                    it.media.season == seasonNumber
                }.let { it ?: -1 }

            if (position != -1) {
                setSelectedPosition(position, true)
            }
        }

        if (isAdded && isVisible) {
            action.invoke()
        } else {
            pendingScrolls.add(action)
        }
    }

    private fun subscribeUi() {

        // Rows are added only while the adapter is empty, so a later list is ignored once the rows
        // exist.
        seasonsViewModel.seasons.observe(viewLifecycleOwner) { seriesSeasonsWithEpisodes ->

            if (rowsAdapter.size() == 0) {

                seriesSeasonsWithEpisodes.forEach { seriesSeasonsWithEpisodes ->
                    addEventGridRowWithShowMore(
                        seriesSeasonsWithEpisodes, R.string.season_with_episodes_row_header_title,
                        seriesSeasonsWithEpisodes.media.season.toString(),
                        seriesSeasonsWithEpisodes.media.totalEpisode.toString()
                    )
                }

                // Each queued scroll is posted so it runs after the new rows are laid out. The set
                // is not cleared, and parallelStream does not fix the order of the posts.
                pendingScrolls.parallelStream().forEach { action ->
                    requireView().post(action)
                }
            }
        }

        rootViewHelper.attachRootView(requireActivity())
        rootViewHelper.observeVisibility(this, seasonsViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress bar even if loading is still running when the view goes away.
        progressBarManager.hide()
    }

    private fun addEventGridRowWithShowMore(
        eventList: VelvaRia,
        headerTitleRes: Int,
        vararg formatArgs: String?
    ) {

        // The season's chapters become the row's items, shown as cards.
        val row = EventRow(
            HeaderItem(getString(headerTitleRes, *formatArgs)),
            leanbackCardPresenterProvider,
            this,
            PresentationType.Card,
            null,
            items = eventList.chapters
        )
        rowsAdapter.add(row)
    }

    companion object {

        private const val SERIES_ID_KEY = "SERIES_ID_KEY"
        private const val KIND_KEY = "KIND_KEY"

        fun newInstance(
            seriesId: String,
            kind: Event.Kind
        ): SeasonsFragment = SeasonsFragment().apply {
            arguments = Bundle().apply {
                putString(SERIES_ID_KEY, seriesId)
                putSerializable(KIND_KEY, kind)
            }
        }
    }
}
