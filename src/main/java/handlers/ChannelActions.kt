package handlers

/**
 * The buttons of the zapping-disabled confirmation (ZapResultHandler), joined to the player's
 * actions on a channel: "want to watch" asks the backend for the channel (a plan request, as the
 * details' watch button does for a channel outside the plan), then confirms it and zaps on;
 * "hide channel" saves the user's line-up with the channel hidden and tunes the first channel.
 */
typealias WatchChannelAction = app.playback.handlers.ChannelPlaybackStarter

typealias HideChannelAction = app.playback.handlers.ChannelSwitchAction
