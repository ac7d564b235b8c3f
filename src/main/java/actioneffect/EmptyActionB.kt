/*
 * Stateless no-op singleton for places that require a () -> Unit callback.
 */
package actioneffect

object EmptyActionB : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
