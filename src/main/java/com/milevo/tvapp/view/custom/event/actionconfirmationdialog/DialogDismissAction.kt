package com.milevo.tvapp.view.custom.event.actionconfirmationdialog

class DialogDismissAction(
    private val dialog: ConfirmationViewModel,
) : () -> Unit {

    override fun invoke() {
        // Dismisses only a cancelable dialog; a null listener makes this a no-op.
        if (dialog.cancelable) dialog.dismissListener?.onDismissed()
    }

}
