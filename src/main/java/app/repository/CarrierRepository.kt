/*
 * Exposes getCarrierSettings for a carrier, reporting only completion or error.
 */
package app.repository

import com.milevo.android.data.model.Carrier
import io.reactivex.rxjava3.core.Completable

interface CarrierRepository  {
    fun getCarrierSettings(carrier: Carrier) : Completable
}
