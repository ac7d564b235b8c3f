/*
 * Turns a leanback selection into an update of whichever screen the handler serves, picking the
 * branch from kind. For the dial, each selection starts a 500 ms timer and cancels the timer from
 * the previous selection. Only a selection that rests long enough changes the current channel,
 * reloads its event and sets the indicators. The other branches act at once: storing the selected
 * channel or app, paging the channel-now list, or applying a locale.
 */
package app.dial

import android.view.View
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.account3.LanguageFragment
import app.account3.RemoteConfigFragment
import app.cards.ConfigAppCard
import app.channelconfig.ChannelListConfigurationFragment
import lorberio.ChannelNowFragment
import app.rx.applySchedulers
import com.milevo.android.data.model.App
import com.milevo.android.data.model.ChannelListItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Selection listener shared by several screens. The value of kind decides the type of target: 0
 * dial, 1 channel list configuration, 3 channel-now, 4 language, and any other
 * value remote config. A wrong pairing throws ClassCastException on the first selection.
 */
class ItemSelectedHandler(
    private val target: Any,
    private val kind: Int
) : OnItemViewSelectedListener {
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        when (kind) {
            1 -> {
                val configurationFragment = target as ChannelListConfigurationFragment
                val noPosition = ChannelListConfigurationFragment.NO_POSITION
                // The nullable cast lets a null item clear selectedChannel, but any other type
                // throws ClassCastException.
                configurationFragment.selectedChannel = item as ChannelListItem?
            }

            3 -> {
                val channelNowFragment = target as ChannelNowFragment
                val initialIndex = ChannelNowFragment.INITIAL_INDEX
                val pagingHandler = channelNowFragment.pagingHandler
                val lastPosition = channelNowFragment.lastPosition
                // The fragment's lastPosition is passed, not the selected item's position; a null
                // pagingHandler skips paging.
                pagingHandler?.maybeRequestNextPage(lastPosition)
            }

            4 -> {
                val languageFragment = target as LanguageFragment
                val defaultIndex = LanguageFragment.DEFAULT_INDEX
                // A null selection returns without touching the locale.
                val locale = (item as Locale?) ?: return
                languageFragment.applyLocale(locale)
            }

            0 -> {
                val dialFragment = target as DialFragment
                val noFlags = DialFragment.NO_FLAGS
                // React only once the selection has stayed on the item for 500 ms
                val timer = Completable.timer(500L, TimeUnit.MILLISECONDS)
                val scheduler = dialFragment.streamProvider
                val delayed = timer.applySchedulers(scheduler)
                // Timer errors go to the fragment's logger; the block runs only when the timer
                // completes, and disposing the subscription first stops it.
                val subscription = delayed.subscribeBy(dialFragment.logger::logException) {
                    val holder = itemViewHolder
                    if (holder != null) {
                        val view = holder.view
                        if (view != null) {
                            // The long-click listener is set only when the timer fires, so a quick
                            // pass over an item leaves that view's listener unchanged.
                            val longClickListener = DialLongClickListener(dialFragment)
                            view.setOnLongClickListener(longClickListener)
                        }
                    }
                    val selectedItem = item
                    // A null item skips the channel update, but a non-null item of another type
                    // throws ClassCastException.
                    if (selectedItem != null) {
                        val channelItem = selectedItem as ChannelListItem
                        dialFragment.currentChannel = channelItem.channel
                        val viewModel = dialFragment.dialViewModel
                        val channel = channelItem.channel
                        viewModel.currentChannel = channel
                        viewModel.dialState = 0

                        val currentSubscription = viewModel.currentSubscription
                        if (currentSubscription != null) {
                            // The previous subscription is disposed before the new
                            // channel's event is loaded.
                            currentSubscription.dispose()
                        }
                        val channelViewModel = dialFragment.dialViewModel
                        channelViewModel.loadChannelEvent(channelItem.channel)

                        fun visibilityFor(enabled: Boolean): Int {
                            if (enabled) return View.VISIBLE
                            return View.GONE
                        }

                        val selectedChannel = channelItem.channel
                        val userCapabilities = dialFragment.userCapabilities
                        // Both side indicators share one visibility: VISIBLE when the channel id
                        // passes isFeatureEnabled, GONE otherwise, so they vanish without
                        // reserving layout space.
                        val enabled = userCapabilities.isFeatureEnabled(selectedChannel.id)
                        val visibility = visibilityFor(enabled)

                        val binding = dialFragment.binding
                        // Throws NullPointerException if the view was destroyed before the timer
                        // fired.
                        binding!!
                        binding.indicatorStartIV.visibility = visibility
                        val currentBinding = dialFragment.binding
                        currentBinding!!
                        currentBinding.indicatorEndIV.visibility = visibility
                    }
                }
                // The new timer is subscribed before the old one is disposed and replaced, so a
                // pending earlier selection never fires once a newer one arrives.
                val previousSubscription = dialFragment.dialSubscription
                if (previousSubscription != null) {
                    val disposed = previousSubscription.isDisposed
                    if (!disposed) {
                        previousSubscription.dispose()
                    }
                }
                dialFragment.dialSubscription = subscription
            }

            else -> {
                val remoteConfigFragment = target as RemoteConfigFragment
                val zero = RemoteConfigFragment.ZERO
                // A non-App item, including null, sets app to null.
                remoteConfigFragment.app = (item as? App)

                val selectedView = itemViewHolder?.view
                val appCard = (selectedView as? ConfigAppCard)
            }
        }
        return
    }

}
