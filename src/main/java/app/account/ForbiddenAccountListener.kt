/*
 * Callback contract for reporting a forbidden account state, possibly null.
 */
package app.account

import com.milevo.android.data.model.ForbiddenAccountState

interface ForbiddenAccountListener {

    fun onForbiddenAccount(forbiddenAccountState: ForbiddenAccountState?)

}
