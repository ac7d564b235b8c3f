/*
 * Reports any throwable to the manager's listener as a generic error and ignores the throwable's
 * details.
 */
package com.milevo.app.iap

internal class IapErrorHandler(
    private val manager: IapManager,
    
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        manager.listener?.onError(IapManager.IapError.GENERIC_ERROR)
    }
}
