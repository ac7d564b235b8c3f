/*
 * Returns the current process's name through the platform Application API.
 */
package platform

import android.app.Application

object ProcessInfo {
    fun getProcessName2(): String {
        return Application.getProcessName()
    }
}
