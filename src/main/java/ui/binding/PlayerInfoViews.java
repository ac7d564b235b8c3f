/*
 * Holds the views of one of two layouts showing a title, a logo and an image, as public final
 * fields read directly by callers. Nothing records which constructor ran; the runtime class of
 * imageView tells them apart.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.milevo.tvapp.image.FadedImageView;

public final class PlayerInfoViews {
    public final View rootView;
    public final View endGuide;
    public final Object imageView;
    public final ImageView logoView;
    public final View subtitleText;
    public final View startGuide;
    public final TextView titleText;
    public final View timeText;

    /**
     * First layout: imageView is an IncludedViewBinding, startGuide a FrameLayout, endGuide a
     * LinearLayout, and subtitleText and timeText are ImageViews.
     */
    public PlayerInfoViews(
            FrameLayout startGuide,
            ImageView logoView,
            TextView titleText,
            LinearLayout endGuide,
            FrameLayout rootView,
            IncludedViewBinding imageView,
            ImageView subtitleText,
            ImageView timeText) {
        this.startGuide = startGuide;
        this.logoView = logoView ;
        this.titleText = titleText ;
        this.endGuide = endGuide ;
        this.rootView = rootView ;
        this.imageView = imageView ;
        this.subtitleText = subtitleText ;
        this.timeText = timeText ;
    }



    /**
     * Second layout: imageView is a FadedImageView, startGuide and endGuide are Guidelines, and
     * subtitleText and timeText are TextViews.
     */
    public PlayerInfoViews(
            View rootView,
            TextView titleText,
            FadedImageView imageView,
            TextView subtitleText,
            ImageView logoView,
            TextView timeText,
            Guideline startGuide,
            Guideline endGuide) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.logoView = logoView;
        this.timeText = timeText;
        this.startGuide = startGuide ;
        this.endGuide = endGuide ;
    }

}
