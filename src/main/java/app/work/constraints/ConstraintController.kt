package app.work.constraints

import androidx.work.impl.constraints.ConstraintListener as TrackerListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import java.util.ArrayList

/**
 * Base class for controllers that track whether work can be scheduled.
 *
 * @param <T> the type of data required for the payload.
 */
abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) :
    TrackerListener<T> {
    /**
     * Holds the ids of matchingWorkSpecs, in the same order. replace rebuilds both lists together.
     */
    protected val matchingIds: MutableList<String> = ArrayList()
    protected val matchingWorkSpecs: MutableList<WorkSpec> = ArrayList()
    var listener: ConstraintListener? = null
    /**
     * Null until the tracker delivers a state. A null state is reported as not met.
     */
    protected var currentState: T? = null

    /**
     * Returns `true` if the [WorkSpec] has an applicable constraint.
     *
     * @param workSpec the WorkSpec to check
     * @return `true` if the WorkSpec has this constraint
     */
    abstract fun isConstrained(workSpec: WorkSpec): Boolean

    /**
     * Returns `true` if a [WorkSpec] is constrained by the state given.
     *
     * @param value the data used to track a [WorkSpec]
     * @return `true` if the constraint is not met
     */
    abstract fun isConstrainedState(value: T): Boolean

    /**
     * Interface for listeners that update on events that affect work.
     *
     */
    interface ConstraintListener {
        /**
         * Called when some [WorkSpec]s can now have work scheduled.
         *
         * @param workSpecs the WorkSpecs can now have more work scheduled
         */
        fun onConstraintMet(workSpecs: List<WorkSpec>)

        /**
         * Called when some [WorkSpec]s can no longer have work scheduled.
         *
         * @param workSpecs the WorkSpecs that can no longer have work scheduled
         */
        fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }

    /**
     * Replaces the tracked set. An empty result removes this controller from the tracker.
     * Otherwise it registers and reports the current state.
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingIds.clear()
        for (workSpec in workSpecs) {
            if (isConstrained(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        for (workSpec in matchingWorkSpecs) {
            matchingIds.add(workSpec.id)
        }
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            // Register with the tracker; the first listener reads the initial state and starts
            // tracking. A controller already registered is skipped; every newly added one gets the
            // tracker's current state at once.
            tracker.addListener(this)
        }
        // Runs even when already registered, so the listener sees the new set against
        // currentState.
        notifyListener(listener, currentState)
    }

    /**
     * Tracker callback. It stores the state first, so a later replace reports with it.
     */
    final override fun onConstraintChanged(newState: T) {
        currentState = newState
        notifyListener(listener, currentState)
    }

    fun notifyListener(listener: ConstraintListener?, state: T?) {
        // Nothing to report with no matching specs or no listener.
        if (matchingWorkSpecs.isEmpty() || listener == null) {
            return
        }
        if (state == null || isConstrainedState(state)) {
            listener.onConstraintNotMet(matchingWorkSpecs)
        } else {
            listener.onConstraintMet(matchingWorkSpecs)
        }
    }
}
