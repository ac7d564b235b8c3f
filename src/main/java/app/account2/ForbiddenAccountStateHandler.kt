/*
 * Turns an HTTP forbidden response into a ForbiddenAccountState and hands it to the listener. The
 * body is parsed as JSON by Gson, with a custom adapter registered for the error type. A syntax
 * error, a null body or a null parse result produces an Unknown state instead, and each of these
 * paths is logged.
 */
package app.account2

import app.account.ForbiddenAccountListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.security.auth.accountstate.typeadapters.ErrorTypeAdapter
import okhttp3.Response
import logging.Logger2
import java.nio.charset.Charset

class ForbiddenAccountStateHandler(
    private val forbiddenAccountStateListener: ForbiddenAccountListener,
    private val logger: Logger2
) : ForbiddenResponseHandler {

    override fun onForbiddenResponse2(response: Response) {
        logger.log2(TAG, "onForbiddenResponse() [code=${response.code}][body=${response.body}]", Logger2.LogLevel.WARN)
        // If Gson returns null, as it does for an empty body, this block yields null and the run
        // branch below supplies an Unknown state whose message is the response code.
        val forbiddenAccountState = response.body?.let { body ->
            val gson2 = Gson().newBuilder()
                .registerTypeAdapter(ForbiddenAccountState.ErrorType::class.java, ErrorTypeAdapter())
                .create()
            try {
                // reads the forbidden message, if it exists
                // the response body cannot be read more than once, so we need to clone it
                val forbiddenResponseBodyClone = body.source().apply {
                    // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone
                    // of that buffer leaves the body itself unconsumed for any later reader.
                    request(Long.MAX_VALUE)
                }.buffer.clone()
                val forbiddenAccountState: ForbiddenAccountState? =
                    gson2.fromJson(forbiddenResponseBodyClone.readString(Charset.forName("UTF-8")), ForbiddenAccountState::class.java)
                logger.log2(
                    TAG,
                    "forbiddenAccountState[error=${forbiddenAccountState?.error}][message=${forbiddenAccountState?.message}]",
                    Logger2.LogLevel.WARN
                )
                forbiddenAccountState
            } catch (e: JsonSyntaxException) {
                logger.log2(
                    TAG,
                    "forbiddenAccountState cannot be recovered due to JsonSyntaxException: ${e.message}",
                    Logger2.LogLevel.ERROR
                )
                // The exception message becomes the state's message, or an empty string if there
                // is none.
                ForbiddenAccountState(ForbiddenAccountState.ErrorType.Unknown, e.message.orEmpty())
            }
        } ?: run {
            logger.log2(TAG, "forbiddenAccountState cannot be recovered due to null body, setting Unknown", Logger2.LogLevel.ERROR)
            // The HTTP status code, as text, serves as the message.
            ForbiddenAccountState(ForbiddenAccountState.ErrorType.Unknown, response.code.toString())
        }
        forbiddenAccountStateListener.onForbiddenAccount(forbiddenAccountState)
    }

    companion object {
        private const val TAG = "ForbiddenAccountStateHandler"
    }
}
