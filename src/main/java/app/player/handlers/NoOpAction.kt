/*
 * Empty action, passed where a button needs a callback but no work.
 */
package app.player.handlers

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
