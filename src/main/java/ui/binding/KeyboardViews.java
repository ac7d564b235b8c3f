/*
 * Holds the views of one of two layouts built around a title, a description, a hint, an icon and
 * an action button, as public fields that callers read directly. The two constructors differ in
 * widget classes and argument order. overlayLayout is filled only by the second constructor and
 * stays null after the first.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;

public final class KeyboardViews {
    public final TextView titleText ;

    public final TextView descriptionText;

    public final ImageView iconView;

    public final Button actionButton;

    public final FrameLayout frameLayout;

    public final TextView hintText ;

    public final View focusFrame ;
    /**
     * Not final, and assigned only by the second constructor.
     */
    public FrameLayout overlayLayout;
    public final View rightIcon;
    public final View leftIcon;

    /**
     * First layout: leftIcon and rightIcon are ImageViews, and focusFrame is a BrowseFrameLayout.
     */
    public KeyboardViews(
                                Button actionButton,
                                FrameLayout frameLayout,
                                ImageView iconView,
                                ImageView leftIcon,
                                ImageView rightIcon,
                                TextView titleText,
                                TextView descriptionText,
                                TextView hintText,
                                BrowseFrameLayout focusFrame
                        ) {
        this.actionButton = actionButton ;
        this.frameLayout = frameLayout;
        this.iconView = iconView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.descriptionText = descriptionText ;
        this.hintText = hintText ;
        this.focusFrame = focusFrame ;


    }

    /**
     * Second layout: leftIcon is a TextView, rightIcon any View and focusFrame a Button, and an
     * extra FrameLayout goes to overlayLayout.
     */
    public KeyboardViews(
            FrameLayout frameLayout,
            TextView titleText,
            TextView descriptionText ,
            View rightIcon ,
            ImageView iconView,
            FrameLayout overlayLayout ,
            TextView hintText,
            TextView leftIcon ,
            Button actionButton ,
            Button focusFrame
    ) {
        this.frameLayout = frameLayout ;
        this.titleText = titleText ;
        this.descriptionText = descriptionText ;
        this.rightIcon = rightIcon ;
        this.iconView = iconView ;
        this.overlayLayout = overlayLayout;
        this.hintText = hintText ;
        this.leftIcon = leftIcon ;
        this.actionButton = actionButton;
        this.focusFrame = focusFrame;
    }
}
