/*
 * Shows a browse screen of apps: an optional featured carousel row, then one headed row for each
 * category, with each card marked as installed or not. On a fresh start, onViewCreated loads the
 * catalog through the view model and writes it to mutableApps, and the apps observer turns it into
 * Leanback rows. The view model's loading flag drives the progress bar and hasFocusedContent.
 * Clicking a card stops playback and passes the package name to the view model's appLauncher.
 * onAttach injects the dependencies before onViewCreated uses them.
 */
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
import app.epg.AppsCatalog
import app.epg.AppsByCategoryMapper
import app.epg.actions.EventActionViewModel
import app.epg.actions.EventActionsFragmentPresenter
import app.tv.card.AppCardPresenter
import com.milevo.android.data.model.App
import com.milevo.tvapp.R
import app.base.BaseLocaleActivity
import base.attachRootView
import base.observeVisibility
import extensions.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import util.dpToPx
import androidx.lifecycle.ViewModelProvider
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import io.reactivex.rxjava3.core.Single

internal class AppsFragment : BrowseFragment() {

    private lateinit var appsStoreViewModel: AppsStoreViewModel

    private lateinit var appCardPresenter: AppCardPresenter

    val title: String = AppsFragment::class.java.simpleName

    override fun getTitle2(): String = title

    override fun getContainer(): ViewGroup = requireView() as ViewGroup

    /**
     * Reports focused content while the catalog request is still loading.
     */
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
            globalViewModelFactory = sessionProvider.get()
            adManagerProvider.get()
            logger = storageProvider.get()
            stringProvider = createAppSettings()
            this@AppsFragment.userProvider = resourceProvider.get()
            this@AppsFragment.adManager = adManagerProvider.get()
            appLauncher = createDeviceInfo()
            userCapabilitiesControllerProvider = userStateProvider.get()
            progressBarManager = leanbackProvider.get()
            presenterFactory = createNetworkHelper()
            analyticsManager = themeProvider.get()
            leanbackCardPresenterProvider = createPlaybackTracker()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Wraps the browse view in a FrameLayout, so the returned root is this wrapper.
        val wrapper = FrameLayout(requireContext())
        wrapper.addView(super.onCreateView(inflater, container, savedInstanceState))
        return wrapper
    }

    override fun onDestroyView() {
        // Hides the progress bar before the view goes, as it was attached to the activity's root
        // view.
        progressBarManager.hide()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.setUserProperty(AppsFragment::class.java.name, "Wallet garden apps")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the view to have margin layout params; the content is pushed down by
        // 80dp.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = dpToPx(80f, requireContext())

        appCardPresenter = AppCardPresenter(presenterFactory)

        appsStoreViewModel = ViewModelProvider(this, globalViewModelFactory).get(AppsStoreViewModel::class.java)
        // Each emission adds rows to rowsAdapter: first the featured carousel if there are
        // featured apps, then one row for each category.
        appsStoreViewModel.apps.observe(viewLifecycleOwner) { fullApp ->
            if (rowsAdapter != null) {
                if (fullApp.featuredApps.isNotEmpty()) {
                    // Featured apps are ordered by their order value in ascending order, not by
                    // title.
                    val items = fullApp.featuredApps.sortedWith(TitleComparator()).map {
                        AppRowItem(this, it)
                    }
                    val featuredAdapter = ArrayObjectAdapter(leanbackCardPresenterProvider.createCarouselPresenter(2))

                    // DEFAULT_ROW_ID is 0, so it serves as the insert index and the items are
                    // placed at the front of the empty adapter.
                    featuredAdapter.addAll(DEFAULT_ROW_ID, items)
                    rowsAdapter.add(
                        ListRow(
                            null,
                            featuredAdapter,
                        ),
                    )
                }
                // Inserting at size() appends the category rows after the featured row, or at the
                // start if there is no featured row.
                rowsAdapter.addAll(
                    rowsAdapter.size(),
                    fullApp.standardApps.map { appsByCategory ->
                        val cardItembuilder = appsByCategory.apps.map {
                            // Category rows use AppCardItem, whose description is the logo.
                            // Featured rows use AppRowItem, whose description is the image.
                            AppCardItem(this, it)
                        }
                        val adapter = ArrayObjectAdapter(appCardPresenter).also {
                            it.addAll(DEFAULT_ROW_ID, cardItembuilder)
                        }
                        ListRow(
                            HeaderItem(
                                appsByCategory.category.title,
                            ),
                            adapter,
                        )
                    },
                )
            }
        }
        progressBarManager.attachRootView(requireActivity())
        progressBarManager.observeVisibility(this, appsStoreViewModel)

        // The request runs only on a fresh creation. After recreation, the retained view model's
        // LiveData gives its last value to the new observer.
        if (savedInstanceState == null) {
            val viewModel = appsStoreViewModel
            // The chain fetches the raw catalog, maps it into FullApps, applies the view model's
            // schedulers and stores the result in mutableApps. The subscription is registered with
            // the view model so that it can be disposed.
            viewModel.addDisposable(viewModel.getAppsByCategoryUseCase.appRepository.getAppsByCategory()
                .flatMap { AppsByCategoryMapper(viewModel.getAppsByCategoryUseCase).apply(it) as Single<AppsCatalog.FullApps> }
                .applySchedulers(viewModel.schedulerProvider)
                .doOnSubscribe {
                    viewModel.setLoading(true)
                }
                .doFinally {
                    // doFinally clears loading after success, error or disposal, so the progress
                    // bar does not stay visible.
                    viewModel.setLoading(false)
                }
                .subscribeBy(
                    onError = viewModel::showError,
                    onSuccess = {
                        viewModel.mutableApps.value = it
                    },
                ))
        }
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            // Current playback is stopped before the other app is launched: its TV launch
            // intent, else its store page.
            appsStoreViewModel.playbackManager.stopPlayer()
            appsStoreViewModel.appLauncher.showMessage(requireContext(), (item as AppItem).uri)
        }
    }

    companion object {
        /**
         * Used as the insert index for the card adapters.
         */
        private const val DEFAULT_ROW_ID = 0
    }

    /**
     * Card data shared by both row kinds. The package name serves as the launch uri, and the
     * installed state is checked once, when the item is built.
     */
    private abstract class AppItem(fragment: AppsFragment, app: App) : AppCard.AppItem {
        val uri = app.packageName

        override val title = app.name

        private val installed = try {
            // A NameNotFoundException means the package is not on the device, so installed is
            // false.
            fragment.requireContext().packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        override val rating = app.ratingEditorial

        /**
         * This returns the value captured at construction, so an install made while the card
         * exists is not reflected.
         */
        override val isInstalled: Boolean get() = installed
    }

    private class AppCardItem(
        fragment: AppsFragment,
        private val app: App,
    ) : AppsFragment.AppItem(fragment, app) {

        override val description: String get() = app.logo
    }

    private class AppRowItem(
        fragment: AppsFragment,
        private val app: App,
    ) : AppsFragment.AppItem(fragment, app) {

        override val description: String get() = app.image ?: ""
    }

    /**
     * Sorts by App.order using compareValues, despite the class name.
     */
    private class TitleComparator : Comparator<App> {
        override fun compare(o1: App, o2: App): Int {
            val order1 = o1.order
            val order2 = o2.order
            return compareValues(order1, order2)
        }
    }
}
