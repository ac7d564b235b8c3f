package app.epg

import app.repository.MediaApi
import channels.ChannelListUseCase

class ChannelListDependencies(

    val getChannelListOnceUseCase: ChannelListUseCase,
    
    @JvmField val mediaRepository: MediaApi,
)
