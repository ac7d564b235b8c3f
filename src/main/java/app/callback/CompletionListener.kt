package app.callback

/**
 * Told when the device has lost its access to the secured API: onUnauthorized from the HTTP
 * client, onUnauthorizedAsync from a screen that sends the user back to the splash. Neither
 * method carries a result or an error.
 */
interface CompletionListener {
    fun onUnauthorized()
    fun onUnauthorizedAsync()
}
