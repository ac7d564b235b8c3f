package app.home.menu

/**
 * A () -> Unit callback that does nothing.
 */
object NoOpAction : () -> Unit {

    override fun invoke() {
        // No Op
    }
}
