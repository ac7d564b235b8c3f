/*
 * Serializable category value whose sort direction and sort field are enums, with each enum entry
 * keeping its string form in realValue.
 */
package com.milevo.android.data.model

import java.io.Serializable

data class MediaCategory(
    val id: String,
    val title: String,
    val name: String,
    val sortOrder: SortOrder,
    val orderField: OrderField,
    private val lang: String?,
    private val type: String?,
    val order: Int?
) : Serializable {

    /**
     * Nothing here converts a string back into an entry of these enums.
     */
    enum class Names(val realValue: String) {
        Cine("cine"),
        Series("series"),
        Programs("programs")
    }

    enum class SortOrder(val realValue: String) {
        Ascending("asc"),
        Descending("desc"),
        Unknown("")
    }

    enum class OrderField(val realValue: String) {
        Rating("Calificacion"),
        Date("Fecha"),
        Unknown("")
    }
}
