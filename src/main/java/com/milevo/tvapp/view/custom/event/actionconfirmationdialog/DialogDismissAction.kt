package com.milevo.tvapp.view.custom.event.actionconfirmationdialog

class DialogDismissAction(
    private val dialog: ConfirmationViewModel,
) : () -> Unit {

    override fun invoke() {
        // Calls onDismiss only when shouldDismiss is set; a null listener makes this a no-op.
        if (dialog.shouldDismiss) dialog.listener?.onDismiss()
    }

}
