package app.playback.handlers

// Simple wrapper that invokes the given action
class ActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Adds no behaviour; calls the wrapped action once per invoke.
     */
    override fun invoke() {
        action()
    }
}
