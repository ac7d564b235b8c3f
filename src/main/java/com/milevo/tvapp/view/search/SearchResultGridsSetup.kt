package com.milevo.tvapp.view.search

import androidx.leanback.widget.OnItemViewSelectedListener
import app.content.options.ContentLocation
import app.epg.actions.EventActionsFragmentPresenter
import app.manager.ChannelManager
import app.search.ItemSelectedListener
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
    appsPresenter.focusListener = ItemSelectedListener(this, "", 0)
    eventsPresenter.focusListener = ItemSelectedListener(this, "", 1)
    channelPresenter.focusListener = OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
        actionsListener?.onItemFocused(item)
        lastFocusedItemView = Pair(itemViewHolder.view, SearchResultGridsView.Section.Channels)
        scrollToSection(binding.channelsTitle.text.toString(), itemViewHolder.view)
    }
}
