/*
 * Function object that hands a back action to a PostalCodeSetFragment.
 */
package app.login.google

internal class NavigateBackFunction(fragment: PostalCodeSetFragment) : () -> Unit {
    private val fragment: PostalCodeSetFragment = fragment
    override fun invoke() {
        fragment.navigateBack()
     }
}
