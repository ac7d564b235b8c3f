/*
 * Holds the views of one of four layouts in nine public view fields, with layoutType (0, 1, 2 or
 * 3) recording which constructor filled them. The fields are typed broadly (View, ViewGroup,
 * TextView) because each layout puts different widget classes in the same slot, so callers check
 * layoutType before casting a field. Java picks the constructor from the static types of all nine
 * arguments, so the widget classes a caller passes decide the layoutType.
 */
package ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

public final class LayoutViewsA {
   /**
    * Set once per constructor; read it with the constructor notes below to know each field's
    * widget class.
    */
   public final int layoutType;
   public final ViewGroup rootView;

    public final View quaternaryView;
    public final TextView subtitleText;
    public final View tertiaryView;
    public final View footerView;
    public final TextView titleText;

    public final ViewGroup contentLayout;

    public final View primaryView;
    public final View secondaryView;


    /**
     * Layout 3: rootView is a FrameLayout; contentLayout and secondaryView are ConstraintLayouts;
     * primaryView, tertiaryView, quaternaryView and footerView are ImageViews.
     */
    public LayoutViewsA(
            ConstraintLayout contentLayout,
            ImageView tertiaryView,
            ImageView quaternaryView,
            ImageView primaryView,
            ConstraintLayout secondaryView,
            TextView titleText,
            ImageView footerView,
            TextView subtitleText,
            FrameLayout rootView
    ) {
        this.layoutType = 3;
        this.contentLayout = contentLayout;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.footerView = footerView;
        this.subtitleText = subtitleText;
        this.rootView = rootView;
    }

    /**
     * Layout 1: rootView, contentLayout and primaryView are ConstraintLayouts; secondaryView is a
     * ViewPager; tertiaryView, quaternaryView and footerView are TextViews.
     */
    public LayoutViewsA(
            ConstraintLayout rootView,
            TextView titleText,
            ConstraintLayout contentLayout,
            ConstraintLayout primaryView,
            ViewPager secondaryView,
            TextView subtitleText,
            TextView tertiaryView,
            TextView quaternaryView,
            TextView footerView
    ) {
        this.layoutType = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.subtitleText = subtitleText;
        this.tertiaryView = tertiaryView;
        this.quaternaryView = quaternaryView;
        this.footerView = footerView;
    }




    /**
     * Layout 0: rootView is a FrameLayout, contentLayout a LinearLayout, primaryView a Button,
     * secondaryView a FragmentContainerView, tertiaryView and quaternaryView ImageViews, and
     * footerView a ProgressBar.
     */
    public LayoutViewsA(
            FrameLayout rootView,
            TextView titleText,
            LinearLayout contentLayout,
            TextView subtitleText,
            Button primaryView,
            FragmentContainerView secondaryView,
            ImageView tertiaryView,
            ProgressBar footerView,
            ImageView quaternaryView
    ) {
        this.layoutType = 0;
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText ;
        this.primaryView = primaryView ;
        this.secondaryView = secondaryView ;
        this.tertiaryView = tertiaryView ;
        this.footerView = footerView ;
        this.quaternaryView = quaternaryView ;
    }

    /**
     * Layout 2: titleText and subtitleText are AppCompatButtons, primaryView and quaternaryView
     * AppCompatTextViews, secondaryView an image, tertiaryView an AppCompatEditText and footerView
     * a ProgressBar.
     */
    public LayoutViewsA(
            ConstraintLayout rootView,
            AppCompatButton titleText,
            AppCompatButton subtitleText,
            ConstraintLayout contentLayout,
            AppCompatTextView primaryView,
            AppCompatImageView secondaryView,
            AppCompatEditText tertiaryView,
            ProgressBar footerView,
            AppCompatTextView quaternaryView) {
        this.layoutType = 2;
        this.rootView = rootView;
        this.titleText = titleText ;
        this.subtitleText = subtitleText ;
        this.contentLayout = contentLayout;
        this.primaryView = primaryView ;
        this.secondaryView = secondaryView ;
        this.tertiaryView = tertiaryView ;
        this.footerView = footerView ;
        this.quaternaryView = quaternaryView ;
    }

    /**
     * rootView as it is: a ConstraintLayout for types 1 and 2, a FrameLayout for types 0 and 3.
     */
    public final ViewGroup getRootLayout() {
        // Both branches return the same field, so the result never depends on layoutType.
        switch (this.layoutType) {
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
