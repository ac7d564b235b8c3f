package app.playback.preload

import androidx.leanback.widget.c0_2

/**
 * A header with an empty name.
 */
class EmptyRowHeader : c0_2("")
