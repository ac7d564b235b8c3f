/*
 * Holds the scheduler, logger and per-dialog state for ConfirmationFragment. The fragment sets
 * dismissListener and cancelable in onViewCreated and stores its timeout timer in timerDisposable.
 */
package com.milevo.tvapp.view.custom.event.actionconfirmationdialog

import app.streams.StreamProvider
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import logging.Logger2
import viewmodel.DisposableViewModel

class ConfirmationViewModel @Inject constructor(
    val scheduler: StreamProvider,
    val logger: Logger2
): DisposableViewModel(logger) {
    var dismissListener: DismissListener? = null
    var cancelable: Boolean = false

    var timerDisposable: Disposable? = null

    interface DismissListener {
        fun onDismissed()
    }
}
