/*
 * Answers TV search queries by matching channels locally and then adding program results.
 * searchSuggestions blocks on the channel list and keeps channels whose number equals a
 * digits-only query, or whose title or name contains the query after normalize, stopping at 20
 * matches. If fewer than maxResults channels match, it zips a fresh channel list with show
 * results, maps them through SearchEventMapper, appends them after the channels and trims to
 * maxResults. findExactChannel wraps a single repository lookup. toSuggestion and
 * buildChannelIntentUri are shared with the mapper, so channel and live program suggestions use
 * the same URI shape. Every public search call blocks its calling thread.
 */
package com.milevo.tvapp.provider

import android.content.Intent
import android.media.tv.TvContract
import android.text.TextUtils
import channels.ChannelSources
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.SearchShowsResult
import contract.StringResolver
import app.epg.SectionRepositories
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger2
import usecase.ChannelRepository
import java.util.Calendar
import java.util.Locale

class SearchRepository(
    private val findOneChannelByName: ChannelRepository,
    private val getChannelsUseCase: ChannelSources,
    private val eventUseCases: SectionRepositories,
    val resources: StringResolver,
    val logger: Logger2
) {
    fun searchSuggestions(queryString: String, maxResults: Int): List<TvContentProvider.SearchSuggestion> {
        val channelSearchLimit = channelSearchLimit

        // blockingGet rethrows any error from the source; TvContentProvider.query catches it.
        val channels = getChannelsUseCase()
            .subscribeOn(Schedulers.io())
            .blockingGet()

        val filteredChannels = mutableListOf<TvContentProvider.SearchSuggestion>()
        var foundMoreChannels = false

        for (channel2 in channels) {
            // For example, the query "5" matches channel number 5 and also any channel whose
            // normalized title or name contains "5".
            if (
                (TextUtils.isDigitsOnly(queryString) && channel2.channelNumber == queryString.toIntOrNull()) ||
                    search(channel2.title, queryString) ||
                    search(channel2.name, queryString)
            ) {
                filteredChannels.add(toSuggestion(channel2))

                // Reaching the limit sets foundMoreChannels and ends the scan, so the log below is
                // skipped only in that case.
                if (filteredChannels.size >= channelSearchLimit) {
                    foundMoreChannels = true

                    break
                }
            }
        }

        if (!foundMoreChannels) {
            logger.log2("TVUpSearch", "Channels found [query=" + queryString + "] - [limit=" + channelSearchLimit + "]: " + filteredChannels, Logger2.LogLevel.INFO)
        }

        // When the channel matches already reach maxResults, no program search runs, and they are
        // returned untrimmed (up to 20).
        if (filteredChannels.size < maxResults) {
            val results = Single.zip(
                getChannelsUseCase(),
                eventUseCases(queryString, null),
                BiFunction<List<Channel>, List<SearchShowsResult>, Pair<List<Channel>, List<SearchShowsResult>>> { channelList, shows ->
                    Pair(channelList, shows)
                }
            ).map(SearchEventMapper(this))
                .blockingGet()

            val combinedResults = mutableListOf<TvContentProvider.SearchSuggestion>()

            combinedResults.addAll(filteredChannels)
            combinedResults.addAll(results)

            // For example, 3 channels and 12 programs with maxResults 10 give 3 channels followed
            // by 7 programs, as a subList view.
            return if (combinedResults.size > maxResults) combinedResults.subList(0, maxResults)
            else combinedResults
        }

        return filteredChannels
    }

    /**
     * Used for limit 1: it always returns exactly one suggestion, or throws if the lookup fails.
     */
    fun findExactChannel(queryString: String): List<TvContentProvider.SearchSuggestion> {
        val channel = findOneChannelByName(queryString)
            .subscribeOn(Schedulers.io())
            .blockingGet()

        return listOf(toSuggestion(channel))
    }

    /**
     * Channel suggestions are marked live, with the current calendar year, duration -1, priority
     * 100 and epgCode as card image.
     */
    fun toSuggestion(channel: Channel) =
        TvContentProvider.SearchSuggestion(
            channelId = channel.id,
            channelNumber = channel.channelNumber.toString(),
            title = channel.title,
            description = "",
            contentType = "vnd.android.cursor.item/channel",
            cardImage = channel.epgCode,
            intentAction = Intent.ACTION_VIEW,
            intentData = buildChannelIntentUri(channel),
            isLive = true,
            videoWidth = 1920,
            videoHeight = 1080,
            productionYear = Calendar.getInstance().get(Calendar.YEAR).toString(),
            durationMillis = -1,
            priority = 100
        )

    // True when the normalized value contains the normalized, non-empty query
    private fun search(value: String?, query: String): Boolean =
        query.isNotEmpty() && !value.isNullOrEmpty() && normalize(value).contains(normalize(query))

    private val channelSearchLimit = 20

    companion object {
        /**
         * Lowercases and strips whitespace and . , ; : ' " - runs; for example, "Sport-1 HD"
         * becomes "sport1hd".
         */
        fun normalize(input: String) =
            input.lowercase(Locale.getDefault()).replace(delimiterRegex, "")

        /**
         * Compiled once, on the first normalize call.
         */
        private val delimiterRegex by lazy { "[\\s\\.,;:'\"\\-]+".toRegex() }
    }

    fun buildChannelIntentUri(channel: Channel): String =
        TvContract.buildChannelUri(channel.channelNumber.toLong())
            .buildUpon()
            .appendQueryParameter("channelId", channel.id)
            .build()
            .toString()
}
