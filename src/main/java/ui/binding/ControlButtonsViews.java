/*
 * Holds the views of one panel as public final fields, set once by the constructor and read
 * directly by callers. The panel is a root ConstraintLayout with two text views, three image views
 * and three buttons.
 */
package ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ControlButtonsViews {
    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText ;

    public final AppCompatImageView playIcon ;
    public final AppCompatImageView nextIcon ;

    public final AppCompatImageView closeIcon ;

    public final AppCompatButton firstButton ;

    public final AppCompatButton secondButton ;

    public final AppCompatButton thirdButton ;
    public final ConstraintLayout rootLayout;


    /**
     * Arguments are matched by position, and several share a type (three buttons, three image
     * views, two text views). Swapping two of the same type compiles but binds the wrong views.
     */
    public ControlButtonsViews(
                               ConstraintLayout rootLayout,
                               AppCompatImageView playIcon,
                               AppCompatImageView nextIcon,
                               AppCompatButton firstButton,
                               AppCompatButton secondButton,
                               AppCompatTextView titleText,
                               AppCompatTextView subtitleText,
                               AppCompatButton thirdButton,
                               AppCompatImageView closeIcon
                               ) {
        this.rootLayout = rootLayout;
        this.playIcon = playIcon;
        this.nextIcon = nextIcon;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thirdButton = thirdButton ;
        this.closeIcon = closeIcon ;
    }

}
