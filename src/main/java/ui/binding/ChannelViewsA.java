/*
 * Holds the views of one of two layouts in public final fields, with layoutType recording which
 * constructor filled them. Each field is typed broadly (View, TextView) because the two layouts
 * put different widget classes in the same slot. Callers that need a specific class must check
 * layoutType before casting. getRootLayout gives the root container for either layout.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChannelViewsA {
    public final View contentLayout;

    public final TextView nameText;

    public final ImageView logoView;

    public final LinearLayout infoLayout;

    public final View iconView ;
    public final View actionView ;

    public final View progressView ;
    public final TextView subtitleText ;

    public final View titleText ;

    public final View closeView ;
    public final ConstraintLayout rootLayout;
    /**
     * Both branches return rootLayout, so the result is the same for layout 0 and layout 1.
     */
    public final ConstraintLayout getRootLayout() {
        switch (this.layoutType) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }

    }
    /**
     * 0 from the first constructor and 1 from the second; for example, contentLayout is a
     * ConstraintLayout under 0 and an AppCompatButton under 1.
     */
    public final int layoutType;


    /**
     * Layout 0: titleText and subtitleText are text views; logoView, iconView, actionView and
     * closeView are images; progressView is a Button.
     */
    public ChannelViewsA(
            ConstraintLayout rootLayout,
            TextView titleText,
            ImageView logoView,
            ImageView iconView,
            LinearLayout infoLayout,
            TextView nameText,
            ConstraintLayout contentLayout,
            ImageView actionView,
            Button progressView,
            TextView subtitleText,
            ImageView closeView
    ) {
        this.layoutType = 0;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.logoView = logoView;
        this.iconView = iconView ;
        this.infoLayout = infoLayout ;
        this.nameText = nameText ;
        this.contentLayout = contentLayout ;
        this.actionView = actionView ;
        this.progressView = progressView ;
        this.subtitleText = subtitleText ;
        this.closeView = closeView ;
    }

    /**
     * Layout 1: titleText is a FrameLayout; nameText, subtitleText, iconView and closeView are
     * AppCompatTextViews; progressView is a ProgressBar.
     */
    public ChannelViewsA(
            ConstraintLayout rootLayout,
            AppCompatButton contentLayout,
            ImageView logoView ,
            FrameLayout titleText,
            AppCompatTextView nameText,
            LinearLayout infoLayout,
            AppCompatTextView subtitleText,
            AppCompatTextView iconView,
            View actionView,
            AppCompatTextView closeView,
            ProgressBar progressView
    ) {
        this.layoutType = 1;
        this.rootLayout = rootLayout ;
        this.contentLayout = contentLayout;
        this.logoView = logoView;
        this.titleText = titleText;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.actionView = actionView ;
        this.closeView = closeView;
        this.progressView = progressView;
    }
}
