package com.milevo.tvapp.provider

import app.epg.SectionRepositories
import app.epg.UserListMapper
import app.epg.UserPairMapper
import channels.ChannelSources
import com.milevo.android.data.model.Channel
import com.milevo.android.data.model.SearchShowsResult
import io.reactivex.rxjava3.core.Single

/** The current user's channels. */
operator fun ChannelSources.invoke(): Single<List<Channel>> =
    userRepository.getCurrentUser().flatMap { user -> channelRepository.getChannels(user) }

/** The shows found for the query among the current user's channels; a null filter searches all. */
@Suppress("UNCHECKED_CAST")
operator fun SectionRepositories.invoke(query: String, filter: String?): Single<List<SearchShowsResult>> =
    userRepository.getCurrentUser()
        .flatMap { user -> UserPairMapper(this).apply(user) as Single<Any> }
        .flatMap { pair -> UserListMapper(this, query, filter ?: "").apply(pair) as Single<List<SearchShowsResult>> }
