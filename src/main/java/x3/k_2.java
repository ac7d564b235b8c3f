/*
 * Runs one of four deferred actions on the controller in b, chosen by the kind in a: calling m,
 * calling start on field m, calling k(2), or re-laying out the controls for the current value of
 * flag A. The layout case sets the visibility of the top view, the bottom margin and state of the
 * progress view, and the visibility of every view in list y.
 */
package x3;

import android.view.View;
import android.view.ViewGroup;

import com.milevo.tvapp.R;

import java.util.ArrayList;

public final class k_2 implements Runnable {
    public final int a;
    public final m_2 b;

    public k_2(m_2 controller, int kind) {
        this.a = kind;
        this.b = controller;
    }

    @Override
    public void run() {
        switch (a) {
            case 0:
                this.b.m();
                break;
            case 1:
                this.b.m.start();
                break;
            case 2:
                this.b.k(2);
                break;
            default:
                m_2 owner = this.b;
                final View topView = owner.e;
                if (topView != null) {
                    // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the top view e is
                    // shown only while A is set.
                    topView.setVisibility((int) (owner.A ? 1 : 0) != 0 ? 0 : 4);
                }
                if (owner.j != null) {
                    int dimensionPixelSize = owner.a.getResources()
                            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    final ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) owner.j.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // The bottom margin is 0 while A is set and
                        // exo_styled_progress_margin_bottom otherwise; the params are set back so
                        // the new margin takes effect.
                        marginLayoutParams.bottomMargin = owner.A ? 0 : dimensionPixelSize;
                        owner.j.setLayoutParams(marginLayoutParams);
                    }
                    final View progressView = owner.j;
                    if (progressView instanceof androidx.media3.ui.b_2) {
                        final androidx.media3.ui.b_2 timeBar = (androidx.media3.ui.b_2) progressView;
                        if (owner.A) {
                            timeBar.d(true);
                        } else {
                            // With A clear, state 1 calls d(false) and state 3 leaves the bar
                            // untouched; any other state cancels a started animator T, sets V to
                            // false and U to 1.0f, and redraws region a.
                            final int uxState = owner.z;
                            if (uxState == 1) {
                                timeBar.d(false);
                            } else if (uxState != 3) {
                                final android.animation.ValueAnimator valueAnimator = timeBar.T;
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }

                                timeBar.V = false;
                                timeBar.U = 1.0f;
                                timeBar.invalidate(timeBar.a);
                            }
                        }
                    }

                }
                for (final View view2 : (ArrayList<View>) owner.y) {

                    // Each view in y is hidden only when A is set and l returns true for it; in
                    // every other case it is made visible.
                    final int intVal = owner.A && owner.l(view2) ? 4 : 0;
                    view2.setVisibility(intVal);
                }
                break;
        }
    }
}
