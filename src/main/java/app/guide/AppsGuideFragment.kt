/*
 * Shows a browse screen of rows loaded by AppsGuideViewModel. onAttach pulls every collaborator
 * from the host activity's component. onViewCreated then gets the view model, feeds its rows into
 * GuideRowsBuilder and ties the progress bar to the view model's loading state. It starts a load
 * only on a fresh creation. GuideRowsBuilder writes carouselCount, which getRowCount reports.
 */
package app.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.milevo.tvapp.playback.PlaybackManager
import app.base.BaseLocaleActivity
import app.base.RootViewHelper.attachRootView
import app.base.RootViewHelper.observeVisibility as bindProgressBar
import app.browse.BrowseFragment
import app.di.AppComponent

class AppsGuideFragment : BrowseFragment() {

    companion object {
        const val INITIAL_COUNT = 0
    }

    override fun getTitle2() = "guidePlatforms"

    private lateinit var appsGuideViewModel: AppsGuideViewModel
    /**
     * Internal so GuideRowsBuilder can reset and increment it; it counts only carousel rows that
     * have items, not every row added.
     */
    internal var carouselCount = INITIAL_COUNT

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseLocaleActivity whose appComponent is an AppComponent; any other
        // host fails these casts with a ClassCastException.
        val appComponent = (context as BaseLocaleActivity).appComponent as AppComponent
        stringProvider = appComponent.createAppSettings()
        val playbackManager: PlaybackManager = appComponent.playbackManagerProvider.get()
        logger = appComponent.storageProvider.get()
        analyticsManager = appComponent.stringProvider()
        userProvider = appComponent.optionsProvider.get()
        adManager = appComponent.adManagerProvider.get()
        globalViewModelFactory = appComponent.applicationLauncher()
        userCapabilitiesControllerProvider = appComponent.userStateProvider.get()
        leanbackCardPresenterProvider = appComponent.cardPresenterProvider.get()
        presenterFactory = appComponent.createNetworkHelper()
        progressBarManager = appComponent.progressBarManagerProvider.get()
        appLauncher = appComponent.createDeviceInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBarManager.hide()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen(AppsGuideFragment::class.java.name, "Guía plataformas")
    }

    override fun hasFocusedContent(): Boolean {
        return appsGuideViewModel.isLoading()
    }

    override fun getRowCount(): Int {
        return carouselCount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // appsGuideViewModel is lateinit, so hasFocusedContent must not run before this
        // assignment. The provider scopes the instance to this fragment.
        appsGuideViewModel = ViewModelProvider(
            this,
            globalViewModelFactory
        ).get(AppsGuideViewModel::class.java)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // view model keeps its last rows.
        appsGuideViewModel.rowsView.observe(viewLifecycleOwner, GuideRowsBuilder(this))

        attachRootView(progressBarManager, requireActivity())
        bindProgressBar(progressBarManager, this, appsGuideViewModel)

        // After a recreation the kept view model's LiveData hands its last rows to the new
        // observer, so a new request would be redundant.
        if (savedInstanceState == null) {
            appsGuideViewModel.getApps()
        }

    }

}
