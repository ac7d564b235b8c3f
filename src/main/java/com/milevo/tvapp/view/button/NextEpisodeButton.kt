/*
 * A focusable FrameLayout that inflates its own layout and wraps the icon, label and progress bar
 * in a binding. It restyles the background, text colour and icon tint whenever focus changes. The
 * focus listener set in init drives updateFocusStyle, which callers can also use to force a look.
 * setText changes only the label.
 */
package com.milevo.tvapp.view.button

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.milevo.tvapp.R
import views.NextEpisodeButtonBinding

/**
 * Focusable button showing the next episode to play with an icon, a label and a progress bar.
 */
class NextEpisodeButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Built by hand from the inflated children. Each lookup throws a NullPointerException naming
     * the resource if the layout lacks that id, so a broken layout fails at construction rather
     * than on first use.
     */
    val binding: NextEpisodeButtonBinding
    var focused = false
    private var animator: ValueAnimator? = null
    var onButtonAnimationEndsAction: (() -> Unit)? = null

    init {
        // Passing this as root attaches the layout's views as children of this button, which is
        // why findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.next_episode_button, this)
        binding = NextEpisodeButtonBinding(
            root = this,
            nextEpisodeLeftIconPlayIVseek = findViewById<AppCompatImageView>(R.id.nextEpisodeLeftIconPlayIV)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            resources.getResourceName(R.id.nextEpisodeLeftIconPlayIV)
                ),
            nextEpisodeTVseek = findViewById<AppCompatTextView>(R.id.nextEpisodeTV) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.nextEpisodeTV)}"
            ),
            progressBtnseek = findViewById<ProgressBar>(R.id.progressBtn) ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.progressBtn)}"
            )
        )

        with(this) {
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            // Clips the children to the outline of the button's background, so the icon and
            // progress bar don't draw past it.
            clipToOutline = true
            // Applies the unfocused look at once, since the listener fires only on a later focus
            // change.
            updateFocusStyle(false)

            setOnFocusChangeListener { _, hasFocus ->
                updateFocusStyle(hasFocus)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Focused means black text and icon on the focused background, and unfocused means dusty_gray
     * on the unfocused one. Colours are read with a null theme, so theme attributes don't change
     * them.
     */
    fun updateFocusStyle(hasFocus: Boolean) {
        setBackgroundResource(
            if (hasFocus) R.drawable.bg_button_style_new_action_focused else R.drawable.bg_button_style_new_action_unfocused
        )

        binding.nextEpisodeTVseek.setTextColor(
            resources.getColor(
                if (hasFocus) android.R.color.black else R.color.dusty_gray,
                null
            )
        )

        binding.nextEpisodeLeftIconPlayIVseek.imageTintList = if (hasFocus) {
            ColorStateList.valueOf(resources.getColor(android.R.color.black, null))
        } else {
            ColorStateList.valueOf(resources.getColor(R.color.dusty_gray, null))
        }
    }

   fun setText(text: String){
       binding.nextEpisodeTVseek.text=text

   }
}
