package app.storefront

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.browse.BrowseFragment
import app.cards.AppCard
import app.content.options.ContentLocation
import app.dial.FragmentClickHandler
import app.epg.AppsByCategoryMapper
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.tv.card.AppCardPresenter
import com.milevo.android.data.model.App
import com.milevo.tvapp.R
import app.base.BaseLocaleActivity
import base.attachRootView
import base.observeVisibility
import extensions.isInitialized
import extensions.withScheduler
import io.reactivex.rxkotlin.subscribeBy
import util.dpToPx
import androidx.lifecycle.ViewModelProvider
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.HeaderItem

internal class AppsFragment : BrowseFragment() {

    private lateinit var appsStoreViewModel: AppsStoreViewModel

    private lateinit var appCardPresenter: AppCardPresenter

    override val title: String = AppsFragment::class.java.simpleName

    override val container: ViewGroup by lazy { requireView() as ViewGroup }

    override fun hasFocusedContent(): Boolean {
        return appsStoreViewModel.isLoading()
    }

    override fun createEventPresenter(viewModel: EventActionViewModel): EventActionsFragmentPresenter {
        return EventActionsFragmentPresenter(
            this,
            parentFragmentManager,
            viewModel,
            ContentLocation.EventsList(title),
            logger,
            userCapabilitiesControllerProvider,
            stringProvider,
            userProvider,
            adManager,
            appLauncher,
            R.id.main_fragment_dock,
            analyticsManager,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseLocaleActivity).appComponent().apply {
            stringProvider = sessionStore.get()
            adManagerProvider.get()
            adManager = storageProvider.get()
            analyticsManager = createAppSettings()
            appLauncher = resourceProvider.get()
            userCapabilitiesControllerProvider = playbackManagerProvider.get()
            globalViewModelFactory = createDeviceInfo()
            leanbackCardPresenterProvider = userStateProvider.get()
            logger = leanbackProvider.get()
            imageLoader = createNetworkHelper()
            progressBarManager = themeProvider.get()
            userProvider = createPlaybackTracker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent's view is wrapped in a FrameLayout, so onViewCreated receives the wrapper
        // rather than the parent's own view.
        val wrapper = FrameLayout(requireContext())
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState))
        return wrapper
    }

    override fun onDestroyView() {
        progressBarManager.a()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.setUserProperty(AppsFragment::class.java.name, "Wallet garden apps")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs margin-capable layout params on the wrapper; any other type throws
        // ClassCastException.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The 80dp margin is converted to pixels for the current screen density.
        layoutParams.topMargin = dpToPx(80f, requireContext())

        appCardPresenter = AppCardPresenter(imageLoader)

        appsStoreViewModel = ViewModelProvider(this, globalViewModelFactory).get(AppsStoreViewModel::class.java)
        appsStoreViewModel.apps.observe(viewLifecycleOwner) { fullApp ->
            if (rowsAdapter.isInitialized()) {
                // The featured row has no header and goes in before the category rows; it is
                // skipped when there are no featured apps.
                if (fullApp.featuredApps.isNotEmpty()) {
                    // Sorted in ascending order of each app's order value.
                    val items = fullApp.featuredApps.sortedWith(TitleComparator()).map {
                        AppRowItem(this, it)
                    }
                    val featuredAdapter = ArrayObjectAdapter(leanbackCardPresenterProvider.createPresenter(2))

                    featuredAdapter.addAll(DEFAULT_ROW_ID, items)
                    rowsAdapter.add(
                        ListRow(
                            null,
                            featuredAdapter,
                        ),
                    )
                }
                // Category rows are appended after the existing rows, one headed row per category,
                // in the order given.
                rowsAdapter.addAll(
                    rowsAdapter.size(),
                    fullApp.standardApps.map { appsByCategory ->
                        val cardItembuilder = appsByCategory.apps.map {
                            AppCardItem(this, it)
                        }
                        val adapter = ArrayObjectAdapter(appCardPresenter).also {
                            it.addAll(DEFAULT_ROW_ID, cardItembuilder)
                        }
                        ListRow(
                            HeaderItem(
                                appsByCategory.idMapping.title,
                            ),
                            adapter,
                        )
                    },
                )
            }
        }
        progressBarManager.attachRootView(requireActivity())
        progressBarManager.observeVisibility(this, appsStoreViewModel)

        // The catalog is loaded only on first creation; after recreation the retained view model's
        // LiveData redelivers the last result to the new observer.
        if (savedInstanceState == null) {
            val viewModel = appsStoreViewModel
            viewModel.showVisitOnMyChannel(viewModel.getAppsByCategoryUseCase.appRepository.loadApps()
                .map(AppsByCategoryMapper(viewModel.getAppsByCategoryUseCase))
                .withScheduler(viewModel.schedulerProvider)
                .doOnSubscribe {
                    // The loading flag stays set while the request is in flight and is cleared on
                    // success, error or disposal.
                    viewModel.setLoading(true)
                }
                .doFinally {
                    viewModel.setLoading(false)
                }
                .subscribeBy(
                    onError = viewModel::showError,
                    onSuccess = {
                        viewModel.mutableApps.value = it
                    },
                ))
        }
        clickHandler = FragmentClickHandler(this)
    }

    companion object {
        private const val DEFAULT_ROW_ID = 0
    }

    private abstract class AppItem(fragment: AppsFragment, app: App) : AppCard.AppItem {
        private val uri = app.packageName

        private val title = app.name

        /**
         * Installation is checked once, when the item is built; an app installed later shows as
         * not installed until the rows are rebuilt.
         */
        private val installed = try {
            fragment.requireContext().packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        private val rating = app.ratingEditorial

        override fun isInstalled(): Boolean = installed

        override fun getRating(): Float = rating

        override fun getTitle(): String = title
    }

    private class AppCardItem(
        fragment: AppsFragment,
        private val app: App,
    ) : AppsFragment.AppItem(fragment, app) {

        /**
         * Category cards use the logo as their description.
         */
        override fun getDescription(): String = app.logo
    }

    private class AppRowItem(
        fragment: AppsFragment,
        private val app: App,
    ) : AppsFragment.AppItem(fragment, app) {

        /**
         * A featured app without an image gets an empty description.
         */
        override fun getDescription(): String = app.image ?: ""
    }

    private class TitleComparator : Comparator<App> {
        override fun compare(o1: App, o2: App): Int {
            val order1 = o1.order
            val order2 = o2.order
            return compareValues(order1, order2)
        }
    }
}
