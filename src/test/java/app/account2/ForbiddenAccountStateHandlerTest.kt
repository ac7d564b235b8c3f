/*
 * Feeds four 403 responses to ForbiddenAccountStateHandler.onForbiddenResponse2 and records every
 * state it reports to the listener. It checks how each body (error_code JSON, error JSON,
 * malformed text, empty) maps to an ErrorType. It also checks that the handler's reading leaves
 * the body readable for the caller.
 */
package app.account2

import app.account.ForbiddenAccountListener
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.model.ForbiddenAccountState.ErrorType
import net.RecordingLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForbiddenAccountStateHandlerTest {
    /**
     * Each listener call appends here, so the size counts reports and the order follows the calls.
     */
    private val states = mutableListOf<ForbiddenAccountState?>()
    private val handler = ForbiddenAccountStateHandler(object : ForbiddenAccountListener {
        override fun onForbiddenAccount(forbiddenAccountState: ForbiddenAccountState?) { states += forbiddenAccountState }
    }, RecordingLogger())

    /**
     * Wraps any text, including malformed or empty text, in a 403 with a JSON content type.
     */
    private fun forbidden(body: String) = Response.Builder()
        .request(Request.Builder().url("http://backend.test/api/users/me").build())
        .protocol(Protocol.HTTP_1_1).code(403).message("Forbidden")
        .body(body.toResponseBody("application/json".toMediaType()))
        .build()

    @Test
    fun eachForbiddenBodyGivesExactlyOneStateAndTheBodyStaysReadable() {
        val suspended = forbidden("""{"error_code":114,"msg":"suspended"}""")
        handler.onForbiddenResponse2(suspended)
        handler.onForbiddenResponse2(forbidden("""{"error":"201","message":"disk full"}"""))
        // Malformed JSON must give Unknown, not an exception, and still exactly one report.
        handler.onForbiddenResponse2(forbidden("not json {"))
        handler.onForbiddenResponse2(forbidden(""))

        assertEquals(ForbiddenAccountState(ErrorType.UserSuspended, "suspended"), states[0])
        assertEquals(ErrorType.UserDiskCapacityFull, states[1]!!.error)
        assertEquals(ErrorType.Unknown, states[2]!!.error)
        // An empty body parses to nothing: Unknown with the HTTP code.
        assertEquals(ForbiddenAccountState(ErrorType.Unknown, "403"), states[3])
        assertEquals(4, states.size)
        // The handler read a clone: the app's own call still gets the body.
        assertEquals("""{"error_code":114,"msg":"suspended"}""", suspended.body!!.string())
    }
}
