/*
 * View model taking a channel store, a user provider, search repositories, a scheduler and a
 * logger. It declares no members of its own; disposal comes from DisposableViewModel.
 */
package app.search

import logging.Logger2
import app.streams.StreamProvider
import app.epg.SectionRepositories
import app.home3.CurrentUserProvider
import channels.ChannelStore
import viewmodel.DisposableViewModel

internal class SearchRowsViewModel(
    private val getMinimalChannelInfoById: ChannelStore,
    private val getUserOnceUseCase: CurrentUserProvider,
    private val getSearchUseCase: SectionRepositories,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) : DisposableViewModel(logger)
