/*
 * Handles focus changes for four kinds of view, choosing the behaviour by the kind code and
 * casting the shared target to the matching type. Kind 0 tints an icon while focused, kind 1
 * starts or cancels a timed animation on a next-episode button, and kind 2 shows or hides a track
 * row's selector. Any other code pushes an empty string into a text owner's change callback on
 * gaining focus.
 */
package app.content.options;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import anim.ProgressUpdateListener;

import app.tracks.ui.TrackSelectionFragment;
import app.ui.button.ButtonStartListener;
import app.ui.button.CancelFlagListener;
import app.ui.button.NextEpisodeEndListener;

import com.milevo.tvapp.view.button.NextEpisodeButton;

import input.TextInputOwner;

import kotlin.jvm.internal.Intrinsics;

import ref.CancelFlag;

import ui.binding.TrackItemBinding;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The kind must agree with the target's type; a mismatch fails with ClassCastException at
        // the cast.
        switch (this.kind) {
            case 0:
                ImageView iconView = (ImageView) this.target;
                Intrinsics.checkNotNullParameter(iconView, "$iconIV");
                if (hasFocus) {
                    iconView.setColorFilter(Color.parseColor("#3B3B3B"));
                } else {
                    iconView.clearColorFilter();
                }
                return;
            case 1:
                NextEpisodeButton nextEpisodeButton = (NextEpisodeButton) this.target;
                int i = NextEpisodeButton.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(nextEpisodeButton, "this$0");
                nextEpisodeButton.updateFocusStyle(hasFocus);
                if (hasFocus) {
                    // An animator is created only while the button's focused flag is false.
                    if (!nextEpisodeButton.focused) {
                        CancelFlag cancelFlag = new CancelFlag();
                        // Counts from 0 to 1000 over 30000 ms, and the decelerate interpolator
                        // makes early progress faster than late progress; one CancelFlag instance
                        // is shared by two of the listeners below.
                        ValueAnimator animator = ValueAnimator.ofInt(0, 1000);
                        animator.setDuration(30000L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new ProgressUpdateListener(nextEpisodeButton, animator, 1));
                        animator.addListener(new ButtonStartListener(nextEpisodeButton));
                        animator.addListener(new CancelFlagListener(cancelFlag));
                        animator.addListener(new NextEpisodeEndListener(cancelFlag, nextEpisodeButton));
                        animator.start();
                        // Kept on the button so a later focus loss can cancel it.
                        nextEpisodeButton.animator = animator;
                    }
                } else {
                    ValueAnimator valueAnimator = nextEpisodeButton.animator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    ((ProgressBar) nextEpisodeButton.binding.progressBar).setVisibility(8);
                }
                return;
            case 2:
                TrackItemBinding trackItemBinding = (TrackItemBinding) this.target;
                int i2 = TrackSelectionFragment.DEFAULT_TRACK_INDEX;
                Intrinsics.checkNotNullParameter(trackItemBinding, "$binding");
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the selector but keeps
                // its space, so the row does not shift.
                trackItemBinding.selectorView.setVisibility(hasFocus ? 0 : 4);
                return;
            default:
                TextInputOwner textInputOwner = (TextInputOwner) this.target;
                Intrinsics.checkNotNullParameter(textInputOwner, "this$0");
                if (hasFocus) {
                    // Runs on every focus gain and never on focus loss.
                    textInputOwner.onTextChanged.invoke("");
                }
                return;
        }
    }

    /**
     * Argument order is target first, kind second.
     */
    public FocusChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
