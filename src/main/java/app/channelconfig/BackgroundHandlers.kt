package app.channelconfig

/** The background load's error handler: posts no background and logs the error. */
typealias BackgroundErrorHandler = ChannelListErrorHandler

/** The background load's success handler: posts the carrier's main background. */
typealias BackgroundUrlHandler = BackgroundLoadedHandler
