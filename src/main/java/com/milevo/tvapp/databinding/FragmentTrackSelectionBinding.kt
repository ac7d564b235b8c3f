package com.milevo.tvapp.databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of fragment_track_selection (the audio and subtitle track lists), as a view binding
 * would give them; trackSelectionCL is the root itself.
 */
class FragmentTrackSelectionBinding(
    val root: ConstraintLayout,
    val audioHeaderTV: AppCompatTextView,
    val audioLLC: LinearLayoutCompat,
    val trackSelectionCL: ConstraintLayout,
    val subtitleHeaderTV: AppCompatTextView,
    val subtitlesLLC: LinearLayoutCompat
)
