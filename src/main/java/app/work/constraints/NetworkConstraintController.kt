package app.work.constraints

import android.os.Build
import d5.b_2
import f5.g_2
import h5.r_2

/**
 * A [ConstraintController] whose check is chosen by [niche]; niche 1 tracks network connectivity.
 */
class NetworkConstraintController(tracker: g_2<Any>, private val niche: Int) :
    ConstraintController<Any>(tracker) {

    /**
     * Niche 0 and the default branch read other constraint flags of workSpec.j. Only niche 1
     * compares the required network type.
     */
    override fun isConstrained(workSpec: r_2): Boolean {
        return when (niche) {
            0 -> workSpec.j.b
            1 -> workSpec.j.a == 2
            else -> workSpec.j.e
        }
    }

    override fun isConstrainedState(value: Any): Boolean {
        return when (niche) {
            1 -> {
                val networkState: b_2 = value as b_2

                // From API 26 both a and b must hold. Older versions check a alone.
                if (Build.VERSION.SDK_INT >= 26) {
                    networkState.a && networkState.b
                } else {
                    networkState.a
                }
            }

            else -> value as Boolean
        }.let { !it }
    }
}
