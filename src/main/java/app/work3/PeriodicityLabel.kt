/*
 * Maps a WorkSpec to "Periodic" or "OneTime" from its isPeriodic flag.
 */
package app.work3

import androidx.work.impl.model.WorkSpec

object PeriodicityLabel : (WorkSpec) -> String {
    override fun invoke(workSpec: WorkSpec): String {
        return if (workSpec.isPeriodic) "Periodic" else "OneTime"
    }
}
