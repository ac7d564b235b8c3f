/*
 * When its popup closes, forwards the dismissal to the owning controller's current menu options,
 * calling their dismiss callback only if both the options and the callback are non-null.
 */
package app.epg.actions;

import android.widget.PopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


public final class DismissListener implements PopupWindow.OnDismissListener {
    public final EventMenuController owner;

    public DismissListener(EventMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        EventMenuController eventMenuController = this.owner;
        // Throws if the listener was built with a null owner, so a missing controller fails at
        // dismiss time rather than being skipped.
        Intrinsics.checkNotNullParameter(eventMenuController, "this$0");
        // The options are read when the popup closes, not when the listener is built, so whichever
        // menu data the controller holds at that moment decides the callback.
        EventMenuController.MenuOptionsData it = eventMenuController.getMenuOptionsData();
        if (it != null) {
            Function0<Unit> onMenuDismissed = it.getOnMenuDismissed();
            if (onMenuDismissed != null) {
                onMenuDismissed.invoke();
            }
        }
    }
}
