/*
 * Writes the dialled number into its label; null clears it.
 */
package app.playback.ui

class CounterTextHandler(private val fragment: PilotoFragment) : Function1<Int?, Unit> {
    override fun invoke(it: Int?) {
        fragment.binding.dialNumberTV.text = it?.toString()
    }
}
