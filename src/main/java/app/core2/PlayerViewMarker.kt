package app.core2

/**
 * Marks the views that the playback manager can take as its player view.
 */
interface PlayerViewMarker
