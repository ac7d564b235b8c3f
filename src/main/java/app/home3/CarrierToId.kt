/*
 * Maps a Carrier to its autostart flag, for use as an Rx mapping function.
 */
package app.home3

import com.milevo.android.data.model.Carrier
import io.reactivex.rxjava3.functions.Function

object CarrierToId : Function<Carrier, Boolean> {

    override fun apply(it: Carrier): Boolean {
        return it.autostart
    }

}
