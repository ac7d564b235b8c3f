package app.epg

import app.repository.MediaApi
import channels.ChannelListUseCase

internal class ChannelListDependencies(

    val getChannelListOnceUseCase: ChannelListUseCase,
    
    @JvmField val mediaRepository: MediaApi,
)
