/*
 * Holds the views of one of two detail layouts in public fields typed broadly enough (View,
 * Object) to take either layout's widget classes. Java tells the two constructors apart by their
 * parameter types, and nothing records which one ran, so callers check a field's runtime class
 * before casting. contentView is the only field that is not final; only the second constructor
 * sets it, and callers may assign it later.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.BrowseFrameLayout;

import com.milevo.tvapp.image.FadedImageView;
import com.milevo.tvapp.view.icon.EventInfoIconWrapper;

public final class EventDetailViews {
    public final View guideline;
    public final View imageView ;
    public final TextView descriptionText;
    /**
     * Null after the first constructor, since only the second assigns it.
     */
    public View contentView;
    public final View footerText;
    public final TextView genreText;

    /**
     * An ImageView from the first constructor and a TrackItemBinding from the second, hence the
     * Object type.
     */
    public final Object detailBinding ;
    public final View iconWrapper ;

    public final ImageView iconView;
    public final View infoLayout;

    public final TextView nameText ;

    public final TextView titleText;
    public final TextView timeText ;


    /**
     * First layout: infoLayout, iconWrapper and guideline are AppCompatButtons, imageView is a
     * BrowseFrameLayout and footerText is a FrameLayout.
     */
    public EventDetailViews(
                             AppCompatButton infoLayout ,
                             ImageView iconView ,
                             ImageView detailBinding,
                             AppCompatButton iconWrapper,
                             TextView titleText,
                             TextView timeText,
                             TextView nameText,
                             TextView descriptionText,
                             AppCompatButton guideline,
                             BrowseFrameLayout imageView,
                             TextView genreText,
                             FrameLayout footerText
    ) {
        this.infoLayout = infoLayout;
        this.iconView = iconView;
        this.detailBinding = detailBinding ;
        this.iconWrapper = iconWrapper;
        this.titleText = titleText;
        this.timeText = timeText ;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.guideline = guideline;
        this.imageView = imageView;
        this.genreText = genreText;
        this.footerText = footerText;
    }

    /**
     * Second layout: imageView is a FadedImageView, infoLayout a LinearLayout, iconWrapper an
     * EventInfoIconWrapper, guideline a Guideline and footerText a TextView.
     */
    public EventDetailViews(
                             View contentView,
                             TextView titleText,
                             TextView timeText,
                             ImageView iconView,
                             TextView nameText,
                             FadedImageView imageView,
                             TextView descriptionText,
                             final TextView genreText,
                             final LinearLayout infoLayout,
                             final EventInfoIconWrapper iconWrapper,
                             final Guideline guideline,
                             final TrackItemBinding detailBinding,
                             final TextView footerText
    ) {
        this.contentView = contentView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.iconView = iconView;
        this.nameText = nameText;
        this.imageView = imageView;
        this.descriptionText = descriptionText;
        this.genreText = genreText;
        this.infoLayout = infoLayout;
        this.iconWrapper = iconWrapper;
        this.guideline = guideline;
        this.detailBinding = detailBinding;
        this.footerText = footerText;
    }

}
