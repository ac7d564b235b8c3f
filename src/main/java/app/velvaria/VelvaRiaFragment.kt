/*
 * Shows a grid of chapters for one event, named by an id and a kind passed as fragment arguments.
 * onAttach pulls dependencies from the host activity's AppComponent, onCreate reads the arguments,
 * and onViewCreated gets VelvaRiaViewModel, observes its chapters and event streams, ties the
 * progress bar to its loading state and asks for data only on a first creation. Chapters arrive as
 * a VelvaRia and replace the grid adapter, while events arrive to be removed from the current
 * adapter. Build it through newInstance so the arguments exist before onCreate runs.
 */
package app.velvaria

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.browse.BaseGridFragment
import viewmodel.observeEvent
import app.content.options.ContentLocation
import app.di.AppComponent
import app.tv.card.EventCardPresenter2
import com.milevo.android.data.model.VelvaRia
import com.milevo.tvapp.R
import app.base.RootViewHelper
import viewmodel.CommonViewModel
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.milevo.android.data.model.Event

class VelvaRiaFragment : BaseGridFragment() {
    private val tag = VelvaRiaFragment::class.java.simpleName
    private lateinit var velvaRiaViewModel: VelvaRiaViewModel
    private lateinit var id: String
    private lateinit var kind: Event.Kind
    lateinit var progressBar: ProgressBarManager
    lateinit var defaultCardPresenter: EventCardPresenter2
    private val screenType = ContentLocation.Detail

    override fun onAttach(context: Context) {
        super.onAttach(context)

        ((context as BaseLocaleActivity).appComponent as AppComponent).run {
            // The host must be a BaseLocaleActivity whose component is an AppComponent, or the
            // casts throw ClassCastException. globalViewModelFactory and progressBar must be set
            // here because onViewCreated uses both; inside run, the this@VelvaRiaFragment
            // qualifier makes the fragment's field the assignment target.
            globalViewModelFactory = sessionProvider.get()
            // Resolved without keeping the instances.
            playbackManagerProvider.get()
            createNetworkHelper()
            userCapabilitiesControllerProvider = userStateProvider.get()

            analyticsManager = createAnalyticsManager()
            stringProvider = createAppSettings()
            this@VelvaRiaFragment.adManager = adManagerProvider.get()

            appLauncher = createDeviceInfo()

            logger = storageProvider.get()
            this@VelvaRiaFragment.userProvider = resourceProvider.get()
            progressBar = leanbackProvider.get()
            defaultCardPresenter = createCardPresenter()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle throws through !!, a missing id throws IllegalStateException, and a
        // missing kind fails the non-null cast below.
        id = arguments!!.getString(EVENT_ID_KEY)
            ?: throw IllegalStateException("missing argument of class " + String::class.java)
        kind = arguments!!.getSerializable(KIND_KEY) as Event.Kind
    }

    /**
     * Reports the view model's loading flag; it reads a lateinit property, so it only works after
     * onViewCreated has assigned the view model.
     */
    override fun hasFocusedContent() = velvaRiaViewModel.isLoading()
    override val contentLocation: ContentLocation get() = screenType
    /**
     * The title is the class's simple name.
     */
    override fun getTitle() = tag
    override fun onDestroyView() {
        super.onDestroyView()
        // The progress bar is attached to the activity, not to this view, so it is hidden here to
        // keep it from staying on screen after the view is gone.
        progressBar.hide()
    }

    /** A row's selection listener goes to the grid's selections, as the settings grid does. */
    override fun onRowFocused(holder: OnItemViewSelectedListener) {
        addOnItemViewSelectedListener(holder)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen is tracked again.
        analyticsManager.trackScreen(
            VelvaRiaFragment::class.java.name,
            "Visualización ficha padre"
        )
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, the provider hands back the same view model after a
        // configuration change, so already loaded chapters survive a recreated view.
        velvaRiaViewModel = ViewModelProvider(this, globalViewModelFactory)
            .get(VelvaRiaViewModel::class.java)

        // Posting to the view's queue makes the adapter swap run after this observer callback
        // returns rather than inside it.
        velvaRiaViewModel.chaptersData.observeEvent(viewLifecycleOwner) { chapters ->
            requireView().post { showChapters(chapters) }
        }
        velvaRiaViewModel.eventData.observeEvent(viewLifecycleOwner) {
            // An event is applied only when the rows adapter is an ArrayObjectAdapter; otherwise it is dropped.
            if (rowsAdapter is ArrayObjectAdapter) {
                (rowsAdapter as ArrayObjectAdapter).remove(it)
            }

        }
        // Visibility follows the view model's loading state and is bound to the fragment itself as
        // LifecycleOwner, not to viewLifecycleOwner.
        progressBar.attachTo(requireActivity())
        progressBar.bindLoading(this, velvaRiaViewModel)

        // A restored fragment skips the request; getData also returns early when chapters already
        // have a value.
        if (savedInstanceState == null) {
            velvaRiaViewModel.getData(id, kind)
        }
    }

    /** The grid's adapter, as BaseBrowseFragment holds it. */
    private val rowsAdapter get() = adapter

    /**
     * Titles the grid with the season (zero-padded; season 0 has a title without one) and shows
     * the chapters in a new adapter, clearing the one shown before.
     */
    private fun showChapters(chapters: VelvaRia) {
        val season = chapters.media.season
        if (season != 0) {
            // The season is padded to two digits: 3 becomes "03", 12 stays "12" and 123 stays
            // "123".
            showTitle(getString(R.string.event_chapters_title, season.toString().padStart(2, '0')))
        } else {
            showTitle(getString(R.string.event_chapters_title_without_season))
        }
        (rowsAdapter as? ArrayObjectAdapter)?.clear()
        // The style is set on the shared presenter, so it applies to every adapter using this
        // presenter instance.
        defaultCardPresenter.cardStyle = 2
        val chaptersAdapter = ArrayObjectAdapter(defaultCardPresenter)
        // Inserting at index 0 into an empty adapter keeps the chapters in list order.
        chaptersAdapter.addAll(0, chapters.chapters)
        setAdapter(chaptersAdapter)
    }

    companion object {
        private const val EVENT_ID_KEY = "EVENT_ID_KEY"
        private const val KIND_KEY = "KIND_KEY"

        /**
         * Stores id and kind under the keys onCreate reads, with the kind passed as a
         * Serializable.
         */
        fun newInstance(id: String, kind: Event.Kind): VelvaRiaFragment {
            val fragment = VelvaRiaFragment()
            val args = Bundle()
            args.putString(EVENT_ID_KEY, id)
            args.putSerializable(KIND_KEY, kind)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * File-private helpers that hand the progress bar to RootViewHelper for attaching and for
 * visibility tracking.
 */
private fun ProgressBarManager.attachTo(activity: Activity) = RootViewHelper.attachRootView(this, activity)

private fun <T : CommonViewModel> ProgressBarManager.bindLoading(owner: LifecycleOwner, viewModel: T) =
    RootViewHelper.observeVisibility(this, owner, viewModel)
