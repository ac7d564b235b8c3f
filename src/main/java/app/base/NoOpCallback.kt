/*
 * A shared callback with no arguments whose invoke does nothing.
 */
package app.base

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
