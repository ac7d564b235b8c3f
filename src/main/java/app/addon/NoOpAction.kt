package app.addon

/**
 * Button action for places that need no callback, such as Close in the back-navigation
 * confirmation.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing
    }
}
