/*
 * Browse screen showing an optional slider carousel followed by content rows. On attach it takes
 * its dependencies from the host activity's app component. When the view is created it gets the
 * view model and observes the section and add-on events. If no section is held yet, it loads
 * sliders and content rows, zips them, maps the pair to a MoreContentSection and posts it to the
 * view model. contentRowIndex links the rows: it is 1 when a carousel sits at index 0, and 0 when
 * there is none.
 */
package app.morecontent

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.ViewModelProvider
import app.addon.ViewBindings
import app.base.BaseLocaleActivity
import app.browse.BrowseFragment
import app.di.AppComponent
import app.epg.ContentByUserType
import app.epg.actions.EventActionViewModel
import app.epg.UserMediaIdMapper
import app.playback.preload.EmptyRowHeader
import app.tv.rows.EventRow
import com.milevo.android.data.model.PaginatedEventsRow
import com.milevo.android.data.model.Slider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.Event2
import viewmodel.observeEvent

class MoreContentFragment : BrowseFragment() {
    override val logTag = "MoreContent"
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    internal lateinit var moreContentViewModel: MoreContentViewModel
    /** Null until the view, and with it the view model, is created. */
    internal val viewModel: MoreContentViewModel?
        get() = if (::moreContentViewModel.isInitialized) moreContentViewModel else null
    /**
     * Example: with three sliders the carousel goes at index 0 and the first content row at 1;
     * with no sliders the content starts at 0.
     */
    var contentRowIndex = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as BaseLocaleActivity).appComponent as AppComponent).let {
            globalViewModelFactory = it.sessionProvider.get()
            it.playbackManagerProvider.get()
            logger = it.storageProvider.get()
            stringProvider = it.createAppSettings()
            userProvider = it.resourceProvider.get()
            adManager = it.adManagerProvider.get()
            appLauncher = it.createDeviceInfo()
            userCapabilitiesControllerProvider = it.userStateProvider.get()
            progressBarManager = it.leanbackProvider.get()
            presenterFactory = it.createNetworkHelper()
            analyticsManager = it.themeProvider.get()
            leanbackCardPresenterProvider = it.createPlaybackTracker()
        }
    }

    /**
     * Reports contentRowIndex, so this is 0 before a section arrives and 0 or 1 after.
     */
    override fun getRowCount() = contentRowIndex

    override fun getTitle2(): String = logTag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // globalViewModelFactory must already be set by onAttach. The view model is
        // fragment-scoped and outlives view recreation, which is why the load below is guarded.
        moreContentViewModel = ViewModelProvider(this, globalViewModelFactory).get(
            MoreContentViewModel::class.java
        )

        // Rows are added to rowsAdapter and never removed here, so each section handled appends
        // another set of rows.
        moreContentViewModel.section.observeEvent(viewLifecycleOwner) { moreContent ->
            if (moreContent.sliders.isEmpty()) {
                contentRowIndex = SLIDER_ROW_INDEX
            } else {
                contentRowIndex = 1
                val presenter = leanbackCardPresenterProvider.createCarouselPresenter(1)
                rowsAdapter.add(SLIDER_ROW_INDEX,
                    ListRow(
                        EmptyRowHeader(),
                        ArrayObjectAdapter(presenter).apply { addAll(0, moreContent.sliders) })
                )
            }
            // Content rows keep their list order, starting after the carousel if there is one.
            rowsAdapter.addAll(
                contentRowIndex,
                moreContent.content.map { row ->
                    EventRow(
                        HeaderItem(row.title),
                        leanbackCardPresenterProvider,
                        this,
                        row.presentationType,
                        null,
                        row.items
                    )
                })
        }

        // Each id posted through openAddon becomes a see-details action for that add-on.
        moreContentViewModel.addonState.observeEvent(viewLifecycleOwner) { id ->
            eventActionsManager.actionEffectHandler.onAction(EventActionViewModel.EventAction.SeeAddonDetailAction(id))
        }

        // Loads only when the view model holds no section yet, so recreating the view does not
        // start a second request.
        if (moreContentViewModel.section.value == null) {
            // Fetches the current user, then that user's sliders; the cast assumes apply yields a
            // Single of sliders.
            val combinedObservable = moreContentViewModel.getMoreContentSlidersUseCase.userRepository.getCurrentUser()
                .flatMap { user -> UserMediaIdMapper(moreContentViewModel.getMoreContentSlidersUseCase).apply(user) as Single<List<Slider>> }
            // Slider errors are logged and replaced by an empty slider list so the content rows still load
            val slidersSingle = combinedObservable
                .doOnError { throwable ->
                    moreContentViewModel.logger.log2(
                        "MoreContentViewModel",
                        throwable.message ?: "error retrieving more content sliders",
                        Logger2.LogLevel.WARN
                    )
                }
                .onErrorReturnItem(emptyList())

            // zip emits once both sides succeed. Slider errors have already become an empty list,
            // so only a failure on the content side reaches showError. Example: the slider call
            // fails, and the section still arrives with no sliders and the content rows at index
            // 0.
            val videoRowsObservable = Singles.zip(
                slidersSingle,
                moreContentViewModel.getMoreContentSectionUseCase.userRepository.getCurrentUser()
                    .flatMap { user -> ContentByUserType(moreContentViewModel.getMoreContentSectionUseCase).apply(user) as Single<List<PaginatedEventsRow>> }
            )

            // The subscription goes to the view model rather than to this view, and
            // applySchedulers sets its threads from the view model's scheduler.
            moreContentViewModel.addDisposable(
                ViewBindings.applySchedulers(
                        videoRowsObservable.map(SectionMapper),
                        moreContentViewModel.scheduler
                    ).subscribeBy(
                    onError = moreContentViewModel::showError
                ) { section ->
                    moreContentViewModel.sectionState.setValue(
                        Event2(section as MoreContentViewModel.MoreContentSection)
                    )
                })
        }
    }

    /**
     * Always reports focused content, whatever rows are present.
     */
    override fun hasFocusedContent(): Boolean {
        return true
    }

    companion object {
        /**
         * Position of the carousel row in rowsAdapter.
         */
        private const val SLIDER_ROW_INDEX = 0
    }
}
