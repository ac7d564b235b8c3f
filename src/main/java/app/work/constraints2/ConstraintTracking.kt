/*
 * Holds the log tag and two network checks for constraint tracking. Each check passes
 * NetworkState.matches a new WorkManager result: Failure for connected, Retry for unmetered.
 */
package app.work.constraints2

import androidx.work.ListenableWorker
import app.work.state.NetworkState
import app.work2.ImageRequest

/**
 * Helpers used by the constraint tracking work.
 */
object ConstraintTracking {
    @JvmField
    val TAG: String = ImageRequest.tagWithPrefix("ConstraintTrkngWrkr")

    @JvmStatic
    fun isNetworkConnected(state: NetworkState): Boolean {
        return state.matches(ListenableWorker.Result.Failure())
    }

    @JvmStatic
    fun isNetworkUnmetered(state: NetworkState): Boolean {
        return state.matches(ListenableWorker.Result.Retry())
    }
}
