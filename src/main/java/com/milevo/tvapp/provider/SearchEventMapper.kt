/*
 * Turns a pair of the channel list and show search results into program suggestions for the TV
 * search provider. SearchRepository uses it as an RxJava map step after zipping both lists, and
 * passes itself in so the mapper can use its logger, string resources and channel URI builder.
 * Each event of the first show result becomes one suggestion when its source id matches a channel
 * id. Events with no matching channel are logged as warnings and dropped. Live events link to the
 * channel URI, and other events link to a deep link built from string resources and the event id.
 */
package com.milevo.tvapp.provider

import android.content.Intent
import android.net.Uri
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.SearchShowsResult
import com.milevo.tvapp.R
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import logging.Logger2

class SearchEventMapper(private val repository: SearchRepository) : Function<Pair<List<Channel>, List<SearchShowsResult>>, List<TvContentProvider.SearchSuggestion>> {
    override fun apply(pair: Pair<List<Channel>, List<SearchShowsResult>>): List<TvContentProvider.SearchSuggestion> {
        val channels = pair.first
        // Only the first search result is used; with none found there are no program suggestions
        // (the channel matches stay).
        if (pair.second.isEmpty()) return emptyList()
        val searchShowsResult = pair.second.first()
        val sourceIds = searchShowsResult.events

        val searchSuggestions = mutableListOf<TvContentProvider.SearchSuggestion>()

        sourceIds.forEach { item ->
            val jChannel = channels.firstOrNull { it.id == item.sourceId }

            if (jChannel == null) {
                repository.logger.log2("TVUpSearch", "channel with id " + item.sourceId + " not found at repository", Logger2.LogLevel.WARN)
            } else {
                // The suggestion's channelId gets the channel id, not a display name.
                val channelName = jChannel.id
                val channelNumber = jChannel.channelNumber.toString()
                val title = item.title
                // The long synopsis is used, and the short one only when the long one is null.
                val description = item.synopsisLong ?: item.synopsis
                val backgroundImage = item.pictures.background
                val isLive = item.isLive

                val dataUri = if (isLive) {
                    repository.buildChannelIntentUri(jChannel)
                } else {
                    Uri.Builder().scheme(repository.resources.getString2(R.string.deepLinkScheme))
                        .authority(repository.resources.getString2(R.string.authorities))
                        .appendPath(repository.resources.getString2(R.string.deeplink_path_vod))
                        .appendPath(item.eventId)
                        .build()
                        .toString()
                }

                // Size is fixed at 1920x1080, length is taken as minutes (90 gives 5,400,000 ms),
                // and priority comes from progressPercent.
                val searchSuggestion =
                    TvContentProvider.SearchSuggestion(
                        channelId = channelName,
                        channelNumber = channelNumber,
                        title = title,
                        description = description,
                        contentType = "vnd.android.cursor.item/program",
                        cardImage = backgroundImage,
                        intentAction = Intent.ACTION_VIEW,
                        intentData = dataUri,
                        isLive = isLive,
                        videoWidth = 1920,
                        videoHeight = 1080,
                        productionYear = item.year.toString(),
                        durationMillis = TimeUnit.MINUTES.toMillis(item.length.toLong()),
                        priority = item.progressPercent.toLong()
                    )

                // Suggestions keep the order of the events in the first result.
                searchSuggestions.add(searchSuggestion)
            }
        }

        return searchSuggestions
    }
}
