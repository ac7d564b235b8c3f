package app.account3

import io.reactivex.Single
import io.reactivex.functions.Function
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
                    autostartViewModel.getAutostartCarrierConfigUseCase.repository
                        .getCarrierConfig()
                        .n(CarrierToId)
                } else {
                    // Only 1 means enabled, so 0, 2 or any other non-negative value reads as
                    // disabled.
                    Single.just(id == 1L)
                }
            }
}
