package views

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The views of the next-episode button's layout (next_episode_button), found once by the button.
 */
class NextEpisodeButtonBinding(
    val root: FrameLayout,
    val nextEpisodeLeftIconPlayIVseek: AppCompatImageView,
    val nextEpisodeTVseek: AppCompatTextView,
    val progressBtnseek: ProgressBar
)
