package app.work.constraints

import f5.g_2
import f5.h_2
import h5.r_2
import java.util.ArrayList

/**
 * Base class for controllers that track whether work can be scheduled.
 *
 * @param <T> the type of data required for the payload.
 */
abstract class ConstraintController<T>(val tracker: g_2<T>) :
    d5.a_2<T> {
    /**
     * Holds the ids of matchingWorkSpecs, in the same order. replace rebuilds both lists together.
     */
    protected val matchingIds: MutableList<String> = ArrayList()
    protected val matchingWorkSpecs: MutableList<r_2> = ArrayList()
    var listener: ConstraintListener? = null
    /**
     * Null until the tracker delivers a state. A null state is reported as not met.
     */
    protected var currentState: T? = null

    /**
     * Returns `true` if the [r_2] has an applicable constraint.
     *
     * @param workSpec the WorkSpec to check
     * @return `true` if the WorkSpec has this constraint
     */
    abstract fun isConstrained(workSpec: r_2): Boolean

    /**
     * Returns `true` if a [r_2] is constrained by the state given.
     *
     * @param value the data used to track a [r_2]
     * @return `true` if the constraint is not met
     */
    abstract fun isConstrainedState(value: T): Boolean

    /**
     * Interface for listeners that update on events that affect work.
     *
     */
    interface ConstraintListener {
        /**
         * Called when some [r_2]s can now have work scheduled.
         *
         * @param workSpecs the WorkSpecs can now have more work scheduled
         */
        fun onConstraintMet(workSpecs: List<r_2>)

        /**
         * Called when some [r_2]s can no longer have work scheduled.
         *
         * @param workSpecs the WorkSpecs that can no longer have work scheduled
         */
        fun onConstraintNotMet(workSpecs: List<r_2>)
    }

    /**
     * Replaces the tracked set. An empty result removes this controller from the tracker.
     * Otherwise it registers and reports the current state.
     */
    fun replace(workSpecs: Iterable<r_2>) {
        matchingWorkSpecs.clear()
        matchingIds.clear()
        for (workSpec in workSpecs) {
            if (isConstrained(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        for (workSpec in matchingWorkSpecs) {
            matchingIds.add(workSpec.a)
        }
        if (matchingWorkSpecs.isEmpty()) {
            tracker.b(this)
        } else {
            // Register with the tracker; the first listener reads the initial state and starts tracking.
            synchronized(tracker.c) {
                // add returns false for a controller that is already registered, so repeated calls
                // skip the state push below.
                if (tracker.d.add(this)) {
                    if (tracker.d.size == 1) {
                        tracker.e = tracker.a()
                        y4.g_2.e().a(h_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                        tracker.d()
                    }
                    // Every newly added controller gets the tracker's current state at once, not
                    // only the first one.
                    a(tracker.e)
                }
            }
        }
        // Runs even when already registered, so the listener sees the new set against
        // currentState.
        notifyListener(listener, currentState)
    }

    /**
     * Tracker callback. It stores the state first, so a later replace reports with it.
     */
    final override fun a(newState: T) {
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
