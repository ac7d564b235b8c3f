/*
 * Stateless no-op singleton that satisfies a () -> Unit parameter without side effects.
 */
package actioneffect

object EmptyActionC : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
