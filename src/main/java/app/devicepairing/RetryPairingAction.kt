package app.devicepairing

/**
 * Akce opakování - spustí retry načtením welcome obrazovky.
 * Fragment je předán v konstruktoru, ViewModel je lazy (fragment.pairingExplanationViewModel).
 */
class RetryPairingAction(
    private val fragment: PairingGuidedStepFragment
) : () -> Unit {
    override fun invoke() {
        // Read at invoke time; before onViewCreated assigns it, this access throws.
        fragment.pairingExplanationViewModel.loadWelcome()
    }
}
