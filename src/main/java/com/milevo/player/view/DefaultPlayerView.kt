/*
 * A Media3 PlayerView tagged with PlayerViewMarker, inflated from XML attributes with no default
 * style.
 */
package com.milevo.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerView
import app.core2.PlayerViewMarker

class DefaultPlayerView(
    context: Context,
    attrs: AttributeSet,
) : PlayerView(context, attrs, 0), PlayerViewMarker
