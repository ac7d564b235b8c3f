/*
 * Callback contract for reacting to a forbidden OkHttp response.
 */
package app.account2

import okhttp3.Response

interface ForbiddenResponseHandler {
    fun onForbiddenResponse2(response: Response)
}
