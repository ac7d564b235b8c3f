package app.playback.handlers

// Empty lambda for no-op callbacks
val NoOpAction: () -> Unit = {}
