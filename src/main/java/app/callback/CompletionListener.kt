package app.callback

/**
 * Reports either completion or failure. Neither method carries a result or an error.
 */
interface CompletionListener {
    fun onComplete()
    fun onFailure()
}
