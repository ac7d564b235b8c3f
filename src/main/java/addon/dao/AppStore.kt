package addon.dao

import com.milevo.android.data.model.App
import uh.a_2
import uh.o_2

/**
 * App records, looked up individually by package name or read as lists.
 */
interface AppStore {
    fun clearApps(): a_2

    fun getApp(packageName: String): o_2<App>

    fun getAppNames(): o_2<List<String>>

    fun saveApps(apps: List<App>): a_2

    fun getAllApps(): o_2<List<App>>

    fun getInstalledApps(): o_2<List<App>>

    fun getLastUpdateTime(): o_2<Long>
}
