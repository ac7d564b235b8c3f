/*
 * Binds a row made of a LinearLayout root, a text view and an image view. One bind method expects
 * a row whose children are an availability text and a badge, the other a selector image and a
 * track name text. Each bind method looks up its two children in turn and throws a
 * NullPointerException naming the first missing id. The two constructors take the same three views
 * with the text and image swapped, and Java picks one by the argument types.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.milevo.tvapp.R;

import app.addon.ViewBindings;

public final class TrackItemBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView trackNameView;
    public final AppCompatImageView selectorView;

    public TrackItemBinding(
                              LinearLayout rootView ,
                              AppCompatImageView selectorView,
                             AppCompatTextView trackNameView ) {
        this.rootView = rootView;
        this.selectorView = selectorView;
        this.trackNameView = trackNameView;
    }

    public static TrackItemBinding bindAvailabilityView(View view) {
        // missingId moves to the second id only once the first lookup succeeds, so a found text
        // view with an absent badge reports badgeIV.
        int missingId = R.id.availabilityTV;
        AppCompatTextView trackNameView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.availabilityTV);
        if (trackNameView != null) {
            missingId = R.id.badgeIV;
            AppCompatImageView selectorView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.badgeIV);
            if (selectorView != null) {
                // The view itself must be a LinearLayout, or this cast throws ClassCastException.
                return new TrackItemBinding((LinearLayout) view, trackNameView, selectorView);
            }
        }
        String viewName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }

    public static TrackItemBinding bindSelectorView(View view) {
        int missingId = R.id.selector;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view , R.id.selector);
        if (imageView != null) {
            missingId = R.id.trackName;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view , R.id.trackName);
            if (textView != null) {
                return new TrackItemBinding((LinearLayout) view, imageView, textView);
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));


    }

    public TrackItemBinding(
                              LinearLayout rootView,
                              AppCompatTextView trackNameView,
                              AppCompatImageView selectorView) {
        this.rootView = rootView;
        this.trackNameView = trackNameView;
        this.selectorView = selectorView;
    }
}
