package app.account3

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.home3.CarrierToId

/**
 * Turns the stored number into the switch state. A negative value defers to the carrier config.
 */
class ToBooleanMapper(val autostartViewModel: AutostartConfigViewModel) : Function<Number, Single<Boolean>> {
    // A negative stored value means no local choice, so the carrier default is used.
    override fun apply(data: Number): Single<Boolean> =
        data
            .toLong()
            .let { id ->
                if (id < 0) {
                    // The use case reads the carrier's autostart flag of the current user.
                    autostartViewModel.getAutostartCarrierConfigUseCase()
                } else {
                    // Only 1 means enabled, so 0, 2 or any other non-negative value reads as
                    // disabled.
                    Single.just(id == 1L)
                }
            }
}
