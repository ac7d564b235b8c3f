package app.plan

import logging.Logger2
import app.home3.ChannelStreamLoader
import app.streams.StreamProvider
import viewmodel.DisposableViewModel

/**
 * Only holds its dependencies; no members of its own are declared.
 */
internal class AddPlanViewModel(
    private val addPlanUseCase: ChannelStreamLoader,
    private val scheduler: StreamProvider,
    private val logger: Logger2
) :
    DisposableViewModel(logger)
