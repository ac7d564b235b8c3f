package app.events

/**
 * Posted on events.EventBus when the player's state is reset; Piloto then turns its loading
 * (transcoding) state off.
 */
class ResetEvent
