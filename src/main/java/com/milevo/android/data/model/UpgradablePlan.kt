/*
 * Describes one upgradable plan read from JSON, with display helpers for its color and price and
 * value equality over all five stored fields.
 */
package com.milevo.android.data.model

import com.google.gson.annotations.SerializedName

//clase que relaciona el plan de contratación con los canales
class UpgradablePlan {

    /**
     * The annotation sits on the backing field, so Gson maps either id or _id; private setters
     * keep the property read-only from outside.
     */
    @field:SerializedName(value = "id", alternate = ["_id"])
    var id: String? = null
        private set


    var name: String? = null
        private set

    private var colorHex: String? = null
    /**
     * Prefixes colorHex, or FFFFFF when it is null, with a hash sign: 00AAFF gives #00AAFF.
     */
    val formattedColor: String
        get() = "#" + (colorHex ?: DEFAULT_COLOR_HEX)

    var badge: String? = null
        private set

    /*Plan relevant information*/
    private var price: String? = null

    val priceValue: Double
        get() {
            // The local copy lets price smart-cast to non-null, which a mutable property cannot
            // do. A comma becomes a dot, so 9,99 gives 9.99. Null gives 0.0, and text that still
            // fails to parse throws NumberFormatException.
            val price = price
            return if (price != null) java.lang.Double.parseDouble(price.replace(",", ".")) else 0.0
        }

    override fun equals(obj: Any?): Boolean {
        return if (obj is UpgradablePlan) {
            id == obj.id
                    && name == obj.name
                    && colorHex == obj.colorHex
                    && badge == obj.badge
                    && price == obj.price
        } else false
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (colorHex?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "UpgradablePlan(id=$id, name=$name, colorHex=$colorHex, badge=$badge, price=$price)"

    companion object {
        const val DEFAULT_COLOR_HEX = "FFFFFF"
    }
}
