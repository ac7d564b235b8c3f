/*
 * Wraps one optional conditions text as a Serializable value; two instances are equal when their
 * texts are equal or both null, and the hash is the text's hash or 0.
 */
package com.milevo.android.data.model

import java.io.Serializable

class Conditions() : Serializable {
    private var conditions: String? = null

    override fun toString(): String {
        return "Conditions(conditions=$conditions)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Conditions) return false

        if (conditions != other.conditions) return false

        return true
    }

    override fun hashCode(): Int {
        return conditions?.hashCode() ?: 0
    }
}
