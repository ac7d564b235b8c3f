/*
 * Wraps a no-argument callback and calls it unchanged on each invoke.
 */
package app.epg.actions

class UnitCallbackAdapter(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
