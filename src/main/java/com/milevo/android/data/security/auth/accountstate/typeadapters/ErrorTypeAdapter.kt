/*
 * Turns a JSON value into a forbidden-account error type for Gson. A string matches against one
 * known code, and a number is looked up among all enum codes.
 */
package com.milevo.android.data.security.auth.accountstate.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.milevo.android.data.model.ForbiddenAccountState
import java.lang.reflect.Type
import java.util.NoSuchElementException

class ErrorTypeAdapter : JsonDeserializer<ForbiddenAccountState.ErrorType> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ForbiddenAccountState.ErrorType {
        return try {
            // A string equal to the disk-full code as text maps to that type; any other string,
            // even another known code, maps to Legacy rather than failing.
            if (json is JsonPrimitive && json.isString) {
                when (json.asString) {
                    ForbiddenAccountState.ErrorType.UserDiskCapacityFull.code.toString() -> ForbiddenAccountState.ErrorType.UserDiskCapacityFull
                    else -> ForbiddenAccountState.ErrorType.Legacy
                }
            } else {
                val code = json?.asInt
                    ?: throw IllegalArgumentException("Json element is null.")

                // When no enum entry has this code, first throws NoSuchElementException, which is
                // caught below.
                return ForbiddenAccountState.ErrorType.values()
                    .first { it.code == code }
            }
        } catch (e: NoSuchElementException) {
            throw IllegalArgumentException("Unknown code ${json?.asInt ?: -1}.")
        }
    }
}
