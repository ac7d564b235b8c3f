/*
 * Runnable that, for kind 0, only checks that helper is a non-null callback, and for any other
 * kind passes helper and value to SurfaceTextureHelper.e.
 */
package app.task;

import java.util.Objects;

import org.webrtc.SurfaceTextureHelper;

public final class HelperTask implements Runnable {
    public final int kind;
    public final Object helper;
    public final int value;

    public HelperTask(Object helper, int value, final int kind) {
        this.kind = kind;
        this.helper = helper;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A helper of another type throws ClassCastException here; value is not used in
                // this branch.
                Objects.requireNonNull((UpgradeSubscriptionSelectionFragment.Callback) helper);
                break;
            }
            default: {
                SurfaceTextureHelper.e((SurfaceTextureHelper) helper, this.value);
                break;
            }
        }
    }
}
