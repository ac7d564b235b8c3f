/*
 * No-op callback; ShowOkDialogReference passes it as the OK button's action.
 */
package actioneffect

object EmptyActionA : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
