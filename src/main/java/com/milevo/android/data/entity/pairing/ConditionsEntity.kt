/*
 * Wraps a single conditions text, kept in a private mutable field.
 */
package com.milevo.android.data.entity.pairing

data class ConditionsEntity(
    private var conditions: String
) {

}
