package app.account2

import dk.d0_2

interface ForbiddenResponseHandler {
    /**
     * Called with a response answered as forbidden; implementations decide how to report it.
     */
    fun onForbiddenResponse2(response: d0_2)
}
