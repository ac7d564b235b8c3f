/*
 * A text view tagged with PlayerViewMarker; unlike the other marked views, attrs may be null here.
 */
package com.milevo.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.core2.PlayerViewMarker

class VideoDebugView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0), PlayerViewMarker
