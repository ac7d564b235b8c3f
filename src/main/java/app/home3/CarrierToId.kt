package app.home3

import com.milevo.android.data.model.Carrier
import io.reactivex.functions.Function

object CarrierToId : Function<Carrier, String> {

    /**
     * Returns the carrier's autostart value as the id string.
     */
    override fun apply(it: Carrier): String {
        return it.autostart
    }

}
