/*
 * Turns a 403 Retrofit response whose error body is an account-state JSON document into a
 * ForbiddenAccountStateException, returning null for other codes, missing bodies or malformed
 * JSON.
 */
package net.renladex

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.network.exception.ForbiddenAccountStateException
import com.milevo.android.data.security.auth.accountstate.typeadapters.ErrorTypeAdapter
import retrofit2.Response
import logging.Logger2
import logging.Logger2.LogLevel

fun Response<*>.mapForbiddenAccountState(logger: Logger2): ForbiddenAccountStateException? {
    var error: ForbiddenAccountState? = null
    if (this.code() == 403) {
        // string() reads the whole error body, so the body cannot be read a second time after this
        // call.
        val string: String? = this.errorBody()?.string()
        if (string != null)
            try {
                val gson = Gson().newBuilder()
                    .registerTypeAdapter(ForbiddenAccountState.ErrorType::class.java, ErrorTypeAdapter())
                    .create()
                logger.log("ForbiddenAccountState", "mapForbiddenAccountState() ok", LogLevel.WARN)
                // Gson returns null for an empty body, which also leads to a null result.
                error = gson.fromJson(string, ForbiddenAccountState::class.java)
            } catch (ex: JsonSyntaxException) {
                logger.log("ForbiddenAccountState", "JsonSyntaxException in mapForbiddenAccountState(): ${ex.message}", LogLevel.WARN)
                error = null
            }
    } else {
        logger.log("ForbiddenAccountState", "mapForbiddenAccountState() error, invalid code: ${this.code()}", LogLevel.WARN)
    }
    return error?.let { ForbiddenAccountStateException(it.error) }
}
