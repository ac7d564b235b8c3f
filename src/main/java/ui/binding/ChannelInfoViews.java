/*
 * Holds the views of one screen section as public final fields that callers read directly, and has
 * no behaviour of its own. The views are mostly text views, plus a seek bar, two icon wrappers,
 * images, a frame and a nested TrackItemBinding. The constructor takes the views in an order
 * unlike the field order, so callers must pass them by the constructor's parameter list. Every
 * field is set once and never changes.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milevo.tvapp.view.icon.EventInfoIconWrapper;
import com.milevo.tvapp.view.icon.channel.ChannelInfoIconsWrapper;

public final class ChannelInfoViews {
    public final TextView castText;
    public final TextView endText;

    public final TextView startText ;
    public final TextView nameText;
    public final TextView directorText;
    public final TextView descriptionText;
    /**
     * A nested binding holding a row root, a text view and an image view, stored as the caller
     * built it.
     */
    public final TrackItemBinding detailBinding;

    public final TextView titleText;
    public final TextView ratingText ;

    public final TextView numberText;

    public final TextView genreText;
    public final TextView yearText;

    public final SeekBar seekBar;
    public final LinearLayoutCompat iconsLayout ;
    public final ChannelInfoIconsWrapper channelIcons ;
    public final ImageView logoView;
    public final EventInfoIconWrapper eventIcons ;
    public final FrameLayout frameLayout;
    public final AppCompatImageView imageView ;

    /**
     * Arguments are matched only by position, and many share the TextView type, so swapping two of
     * them compiles and binds the wrong views. Each view is stored without checks, so a null
     * argument leaves its field null.
     */
    public ChannelInfoViews(
            ConstraintLayout layout,
            TextView titleText,
            LinearLayoutCompat iconsLayout,
            ChannelInfoIconsWrapper channelIcons,
            TextView nameText,
            TextView numberText,
            SeekBar seekBar,
            TextView startText,
            TextView endText,
            EventInfoIconWrapper eventIcons,
            ImageView logoView,
            TextView descriptionText,
            FrameLayout frameLayout,
            TextView ratingText,
            AppCompatImageView imageView,
            TrackItemBinding detailBinding,
            TextView genreText,
            TextView yearText,
            TextView castText,
            TextView directorText) {
        this.titleText = titleText;
        this.iconsLayout = iconsLayout;
        this.channelIcons = channelIcons;
        this.nameText = nameText;
        this.numberText = numberText ;
        this.seekBar = seekBar ;
        this.startText= startText ;
        this.endText = endText ;
        this.eventIcons = eventIcons ;
        this.logoView = logoView ;
        this.descriptionText = descriptionText;
        this.frameLayout = frameLayout ;
        this.ratingText = ratingText ;
        this.imageView = imageView ;
        this.detailBinding = detailBinding ;
        this.genreText = genreText ;
        this.yearText = yearText ;
        this.castText = castText ;
        this.directorText = directorText;
    }

}
