package app.account2

import app.account.ForbiddenAccountListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.security.auth.accountstate.typeadapters.ErrorTypeAdapter
import dk.d0_2
import logging.Logger2
import java.nio.charset.Charset

/**
 * Turns a forbidden response into a ForbiddenAccountState and passes exactly one to the listener,
 * even when the body is missing or malformed.
 */
class ForbiddenAccountStateHandler(
    private val forbiddenAccountStateListener: ForbiddenAccountListener,
    private val logger: Logger2
) : ForbiddenResponseHandler {

    override fun onForbiddenResponse2(response: d0_2) {
        logger.log2(TAG, "onForbiddenResponse() [code=${response.d}][body=${response.g}]", Logger2.LogLevel.WARN)
        val forbiddenAccountState = response.g?.let { body ->
            val gson2 = GsonBuilder(Gson())
                .b(ForbiddenAccountState.ErrorType::class.java, ErrorTypeAdapter())
                .create()
            try {
                // reads the forbidden message, if it exists
                // the response body cannot be read more than once, so we need to clone it
                val forbiddenResponseBodyClone = body.source().apply {
                    e(Long.MAX_VALUE)
                }.j().clone()
                // Gson returns null for empty input; the let then yields null and the elvis below
                // builds the Unknown state instead.
                val forbiddenAccountState: ForbiddenAccountState? =
                    gson2.fromJson(forbiddenResponseBodyClone.P(Charset.forName("UTF-8")), ForbiddenAccountState::class.java)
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
                // Malformed JSON still yields a state, Unknown, carrying the parser message, or an
                // empty string when there is none.
                ForbiddenAccountState(ForbiddenAccountState.ErrorType.Unknown, e.message.orEmpty())
            }
        } ?: run {
            // Reached for a null body and also when parsing produced null.
            logger.log2(TAG, "forbiddenAccountState cannot be recovered due to null body, setting Unknown", Logger2.LogLevel.ERROR)
            ForbiddenAccountState(ForbiddenAccountState.ErrorType.Unknown, response.d.toString())
        }
        forbiddenAccountStateListener.onForbiddenAccount(forbiddenAccountState)
    }

    companion object {
        private const val TAG = "ForbiddenAccountStateHandler"
    }
}
