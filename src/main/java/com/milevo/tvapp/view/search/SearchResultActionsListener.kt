package com.milevo.tvapp.view.search

import android.view.View
import app.epg.actions.ShowActionEffectHandler
import app.epg.actions.ShowErrorRef
import extensions.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.milevo.android.data.model.ChannelCardWithEvent
import com.milevo.android.data.model.Event
import com.milevo.tvapp.R

/**
 * What the search screen does with its results: a focused result shows its detail (the mini
 * detail above the grids), a chosen event opens its details, a chosen channel or app is played or
 * launched through the event actions, and each answer shows its count.
 */
class SearchResultActionsListener(private val fragment: AdvancedSearchFragment) : SearchResultGridsView.ActionsListener {

    override fun onItemFocused(item: Any?) {
        val event = when (item) {
            is Event -> item
            is ChannelCardWithEvent -> item.event
            else -> null
        } ?: return
        fragment.advancedSearchViewModel.loadPlaybackOptions(event, fragment.locationKind)
    }

    override fun onEventClicked(event: Event, section: SearchResultGridsView.Section) {
        // Focus comes back to this result when the screen shows again.
        fragment.advancedSearchViewModel.currentFocusedView = fragment.getLastFocusedView()
        val actions = fragment.eventActionsManager
        if (section == SearchResultGridsView.Section.Channels && event.isFakeEvent) {
            // A channel's card holds the channel's placeholder event: what is on air on it plays, as for a slider naming a channel.
            actions.viewModel.addDisposable(actions.viewModel.getCurrentEpgEventForChannelByNameUseCase.loadChannelEvent(event.channelName.orEmpty())
                .applySchedulers(actions.viewModel.scheduler).subscribeBy(ShowErrorRef(actions.viewModel), ShowActionEffectHandler(actions.actionEffectHandler)))
        } else {
            actions.onEventItemClick(event, section == SearchResultGridsView.Section.Events)
        }
    }

    override fun onEventFocused(event: Event, section: SearchResultGridsView.Section) {
        fragment.advancedSearchViewModel.loadPlaybackOptions(event, fragment.locationKind)
    }

    override fun onResultsShown(count: Int) {
        fragment.resultCount = count
        val binding = fragment.binding ?: return
        binding.emptyText.text = fragment.searchText
        binding.countText.text = fragment.getString(R.string.advanced_search_results_number, count.toString())
        binding.countText.visibility = View.VISIBLE
    }
}
