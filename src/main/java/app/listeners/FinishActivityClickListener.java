/*
 * Click handler that closes the in-app purchase activity, first starting the main TV activity in a
 * new task when goToMain is set.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.milevo.app.iap.IapPurchaseActivity;
import com.milevo.tvapp.view.activity.MainActivityTVup;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityClickListener implements View.OnClickListener {

    /**
     * True makes a click open the main TV activity before this one finishes; false only finishes.
     */
    public final boolean goToMain;
    public final IapPurchaseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        boolean z = this.goToMain;
        IapPurchaseActivity iapPurchaseActivity = this.activity;
        IapPurchaseActivity.Companion companion = IapPurchaseActivity.Companion;
        Intrinsics.checkNotNullParameter(iapPurchaseActivity, "this$0");
        if (z) {
            Intent intent = new Intent(iapPurchaseActivity, MainActivityTVup.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            iapPurchaseActivity.startActivity(intent);
        }
        // Runs on both paths, so the purchase screen always closes, and on the goToMain path only
        // after the main activity has been started.
        iapPurchaseActivity.finish();
    }

    public FinishActivityClickListener(boolean z, IapPurchaseActivity iapPurchaseActivity) {
        this.goToMain = z;
        this.activity = iapPurchaseActivity;
    }
}
