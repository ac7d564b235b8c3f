package com.milevo.tvapp.playback

/** The digit entry observer PlaybackManager subscribes: the Dial interface's handler, [DialInfoHandler]. */
typealias ChannelInputObserver = DialInfoHandler
