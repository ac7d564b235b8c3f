package app.playback.preload

import androidx.leanback.widget.HeaderItem

/**
 * A header with an empty name.
 */
class EmptyRowHeader : HeaderItem("")
