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
import app.epg.UserMediaIdMapper
import app.playback.preload.EmptyRowHeader
import app.tv.rows.EventRow
import logging.Logger2
import viewmodel.Event2
import viewmodel.observeEvent

class MoreContentFragment : BrowseFragment() {
    override val logTag = "MoreContent"
    lateinit var moreContentViewModel: MoreContentViewModel
    var contentRowIndex = 0

    /**
     * The context must be a BaseLocaleActivity, or the cast throws ClassCastException. All
     * injected dependencies come from its app component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as BaseLocaleActivity).appComponent as AppComponent).let {
            sessionManager = it.sessionProvider.get()
            playbackManager = it.playbackManagerProvider.get()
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
     * This is the index where content rows start: 1 when a slider row exists, 0 otherwise.
     */
    override fun getRowCount() = contentRowIndex

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moreContentViewModel = ViewModelProvider(this, globalViewModelFactory).get(
            MoreContentViewModel::class.java
        )

        // Rows are inserted rather than replaced. For example, 2 sliders and 3 content rows give
        // the slider row at 0 and content rows at 1 to 3. With no sliders, the 3 rows take 0 to 2.
        moreContentViewModel.section.observeEvent(viewLifecycleOwner) { moreContent ->
            if (moreContent.sliders.isEmpty()) {
                contentRowIndex = SLIDER_ROW_INDEX
            } else {
                contentRowIndex = 1
                val presenter = leanbackCardPresenterProvider.getPresenter(1)
                rowsAdapter.add(SLIDER_ROW_INDEX,
                    ListRow(
                        EmptyRowHeader(),
                        ArrayObjectAdapter(presenter).apply { addAll(0, moreContent.sliders) })
                )
            }
            rowsAdapter.addAll(
                contentRowIndex,
                moreContent.content.map { row ->
                    EventRow(
                        HeaderItem(row.title),
                        leanbackCardPresenterProvider,
                        this,
                        row.presentationType,
                        null,
                        row.pagination
                    )
                })
        }

        // Loading starts only when no section has been posted yet. A recreated view reuses the
        // section the view model already holds instead of fetching again.
        if (moreContentViewModel.section.value == null) {
            val combinedObservable = gi.i_2(
                moreContentViewModel.getMoreContentSlidersUseCase.userRepository.fetchContent(),
                UserMediaIdMapper(moreContentViewModel.getMoreContentSlidersUseCase)
            )
            // Slider errors are logged and replaced by a fallback value so the content rows still load
            val slidersSingle = gi.o_2(
                gi.e(combinedObservable) { throwable ->
                    moreContentViewModel.logger.log2(
                        "MoreContentViewModel",
                        throwable.message ?: "error retrieving more content sliders",
                        Logger2.LogLevel.WARN
                    )
                },
                q8.f_2.a,
                null)

            // The slider and section-content results both feed SectionMapper, whose input must be
            // a Pair of the slider list and the event-row list.
            val videoRowsObservable = uh.o_2.w(
                yh.a_2.a_3(),
                slidersSingle,
                gi.i_2(
                    moreContentViewModel.getMoreContentSectionUseCase.userRepository.fetchContent(),
                    ContentByUserType(moreContentViewModel.getMoreContentSectionUseCase)
                )
            )

            // The subscription is registered with the view model, not the view. Failures go to
            // showError, and a loaded section is posted wrapped in Event2.
            moreContentViewModel.addDisposable(
                mi.a_2.f(
                    ViewBindings.applySchedulers(
                        gi.m_2(
                            videoRowsObservable,
                            SectionMapper
                        ),
                        moreContentViewModel.scheduler
                    ),
                    moreContentViewModel::showError
                ) { section ->
                    moreContentViewModel.sectionState.j(
                        Event2(section)
                    )
                })
        }
    }

    override fun hasFocusedContent(): Boolean {
        return true
    }

    companion object {
        private const val SLIDER_ROW_INDEX = 0
    }
}
