/*
 * Holds a root view and four child views of one of two layouts as public final fields. The fields
 * are typed View because the layouts use different widget classes in each slot.
 */
package ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class PlayerViews {
    public final View subtitleView ;
    public final View surfaceView;
    public final View controlsLayout;
    public final View overlayView;

    public final View rootView;

    /**
     * First layout: overlayView, controlsLayout and surfaceView are all TextViews.
     */
    public PlayerViews(
            View rootView,
            TextView overlayView,
            TextView controlsLayout,
            TextView surfaceView,
            View subtitleView
    ) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.controlsLayout = controlsLayout;
        this.surfaceView = surfaceView;
        this.subtitleView = subtitleView;
    }


    /**
     * Second layout: a FrameLayout root and overlay, a LinearLayoutCompat for controls, a
     * SurfaceView and an AppCompatTextView.
     */
    public PlayerViews(
               FrameLayout rootView,
               LinearLayoutCompat controlsLayout,
               SurfaceView surfaceView,
               FrameLayout overlayView,
               AppCompatTextView subtitleView
    ) {
        this.rootView = rootView ;
        this.controlsLayout = controlsLayout ;
        this.surfaceView = surfaceView ;
        this.overlayView = overlayView ;
        this.subtitleView = subtitleView ;
    }

}
