/*
 * Shows the current player's audio and subtitle tracks as two selectable lists and sends the
 * chosen track back to the player. onAttach must run first: it takes the playback manager and
 * logger from the host activity's component and snapshots the player's queue, so later queue
 * changes are not shown. onCreateView builds the binding by hand. onViewCreated splits the
 * snapshot by entry type, puts a disabled choice first in the subtitles and fills both lists. A
 * click clears the selection in its own list, marks the clicked row and passes the track to the
 * current player.
 */
package app.tracks.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.base.BaseLocaleActivity
import com.milevo.tvapp.databinding.FragmentTrackSelectionBinding
import com.milevo.tvapp.R
import com.milevo.tvapp.playback.PlaybackManager
import app.language.LanguageEntry
import app.language.LocalizedEntry
import app.language.RegionalEntry
import app.language.UnspecifiedEntry
import ui.binding.TrackItemBinding
import logging.Logger
import logging.Logger2
import app.addon.ViewBindings

class TrackSelectionFragment :  Fragment() {
    private lateinit var playbackManager: PlaybackManager
    private var binding: FragmentTrackSelectionBinding? = null

    private lateinit var trackList: List<LanguageEntry>

    private lateinit var logger: Logger

    inner class TrackClickListener(
        private val group: ViewGroup, private val track: LanguageEntry
    ) : View.OnClickListener {
        /**
         * Only children of this group are cleared, so picking a subtitle leaves the audio
         * selection as it is.
         */
        override fun onClick(v: View) {
            group.children.forEach {
                TrackItemBinding.bindSelectorView(it).trackNameView.isSelected = false
            }
            TrackItemBinding.bindSelectorView(v).trackNameView.isSelected = true
            // Nothing is sent when no player is current.
            playbackManager.currentPlayer?.addItem(this.track)
        }
    }

    private fun addTrackOptions(list: List<LanguageEntry>, group: ViewGroup) {
        list.forEach { track ->
            val binding = TrackItemBinding.bindSelectorView(
                LayoutInflater.from(this.requireContext())
                    .inflate(R.layout.h_rows_track_selection_item, null, false)
            )
            // A null, blank or qaa-prefixed language in any case, e.g. QAA, is labelled Original;
            // any other, e.g. en, is shown as is.
            binding.trackNameView.text = if (track.language.isNullOrBlank() || track.language!!.startsWith("qaa", true)) {
                "Original"
            } else {
                track.language
            }
            binding.trackNameView.isSelected = track.primary
            val rootView = binding.rootView
            // The selector view is visible only while its row has focus.
            rootView.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> binding.selectorView.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE }
            rootView.setOnClickListener(TrackClickListener(group, track))
            group.addView(rootView)
            // Each primary row requests focus as it is added, so the last primary row added holds
            // focus until a later request.
            if (track.primary) {
                rootView.requestFocus()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host is a BaseLocaleActivity.
        val appComponent = (context as BaseLocaleActivity).appComponent()
        playbackManager = appComponent.playbackManagerProvider.get()
        logger = appComponent.loggerProvider.get()
        trackList = playbackManager.currentPlayer?.queue ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_track_selection, container, false)
        // Id of the child view being looked up; named in the error if it is missing
        var viewId = R.id.audioHeaderTV
        val audioHeaderTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.audioHeaderTV)
        if (audioHeaderTV != null) {
            viewId = R.id.audioLLC
            val audioLLC = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.audioLLC)
            if (audioLLC != null) {
                // Throws ClassCastException if the inflated layout root is not a ConstraintLayout;
                // the same view is passed to the binding as both root and layout.
                val layout = rootView as ConstraintLayout
                viewId = R.id.subtitleHeaderTV
                val subtitleHeaderTV = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.subtitleHeaderTV)
                if (subtitleHeaderTV != null) {
                    viewId = R.id.subtitlesLLC
                    val subtitlesLLC = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, R.id.subtitlesLLC)
                    if (subtitlesLLC != null) {
                        val binding = FragmentTrackSelectionBinding(layout, audioHeaderTV, audioLLC, layout, subtitleHeaderTV, subtitlesLLC)
                        this.binding = binding
                        return binding.root
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping view references after its views are
        // destroyed; the next onCreateView rebuilds it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackList.forEachIndexed { index, track ->
            logger.log(
                "TrackSelectionFragment",
                "[$index] [$track] [${track.content}]",
                Logger2.LogLevel.DEBUG
            )
        }

        val audioTracks = trackList.filterIsInstance<RegionalEntry>()
        val textTracks = trackList.filterIsInstance<LocalizedEntry>()

        // Example: with two subtitle tracks and neither primary, the disabled entry is primary, so
        // it is shown selected and requests focus.
        val disabledTrackEntry = UnspecifiedEntry(textTracks.none { it.primary }, resources.getString(
            R.string.disabled))
        val subtitleOptions = listOf<LanguageEntry>(disabledTrackEntry) + textTracks

        // Non-null here because onCreateView either sets the binding or throws.
        val binding = binding!!
        addTrackOptions(audioTracks, binding.audioLLC)
        addTrackOptions(subtitleOptions, binding.subtitlesLLC)
        // Runs after both lists are filled, so it comes after any focus requested by primary rows.
        binding.audioLLC.requestFocus()
    }

    companion object {
        const val DEFAULT_TRACK_INDEX = 0
    }
}
