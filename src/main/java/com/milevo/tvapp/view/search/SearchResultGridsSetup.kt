package com.milevo.tvapp.view.search

import android.widget.TextView
import androidx.leanback.widget.OnItemViewSelectedListener
import app.content.options.ContentLocation
import app.epg.actions.EventActionsFragmentPresenter
import app.manager.ChannelManager
import app.tv.card.ChannelCardPresenter
import app.tv.card.EventCardPresenter2

/**
 * Sets the presenters of the three result grids; the channel manager finds the channel of each
 * channel result, the event actions show a result's actions menu.
 */
fun SearchResultGridsView.setData(
    eventActionsManager: EventActionsFragmentPresenter,
    channelManager: ChannelManager,
    eventsPresenter: EventCardPresenter2,
    appsPresenter: EventCardPresenter2,
    channelPresenter: ChannelCardPresenter
) {
    eventActionsMenu = { event, view -> eventActionsManager.showEventMenu(event, view, ContentLocation.Search) }
    channelByCode = channelManager::getChannelByCode
    appsAdapter = setUpGrid(binding.appsGridContainer, appsPresenter, SearchResultGridsView.Section.Apps, AppsItemClickListener(this))
    channelsAdapter = setUpGrid(binding.channelsGridContainer, channelPresenter, SearchResultGridsView.Section.Channels, ChannelsItemClickListener(this))
    eventsAdapter = setUpGrid(binding.eventsGridContainer, eventsPresenter, SearchResultGridsView.Section.Events, EventsItemClickListener(this))
    appsPresenter.focusListener = selectionListener(SearchResultGridsView.Section.Apps, binding.appsTitle)
    eventsPresenter.focusListener = selectionListener(SearchResultGridsView.Section.Events, binding.eventsTitle)
    channelsPresenter = channelPresenter
}

/**
 * A result of [section] got the focus: the screen is told, the result is kept as the last focused
 * one (focus comes back to it) and its section scrolls into sight.
 */
private fun SearchResultGridsView.selectionListener(section: SearchResultGridsView.Section, title: TextView) =
    OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
        actionsListener?.onItemFocused(item)
        lastFocusedItemView = Pair(itemViewHolder.view, section)
        scrollToSection(title.text.toString(), itemViewHolder.view)
    }
