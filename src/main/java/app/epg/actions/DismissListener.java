package app.epg.actions;

import android.widget.PopupWindow;

import gj.a_2;

import hj.i_2;

import ti.h_2;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final EventMenuController owner;

    public DismissListener(EventMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        // menuOptions is read when the popup closes, not when the listener is made. A null options
        // object or a null callback makes dismissal do nothing.
        EventMenuController eventMenuController = this.owner;
        i_2.f(eventMenuController, "this$0");
        EventMenuController.MenuOptionsData it = eventMenuController.menuOptions;
        if (it != null) {
            a_2<h_2> onMenuDismissed = it.onMenuDismissed;
            if (onMenuDismissed != null) {
                onMenuDismissed.invoke();
            }
        }
    }
}
