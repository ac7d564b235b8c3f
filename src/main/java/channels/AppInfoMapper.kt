/*
 * Maps an App to MinimalAppInfo: its name fills the first two fields, and logoBlanco is used
 * unless it is null, in which case logo is used.
 */
package channels

import com.milevo.android.data.model.App
import com.milevo.android.data.model.MinimalAppInfo
import io.reactivex.rxjava3.functions.Function
object AppInfoMapper: Function<App, MinimalAppInfo> {
    override fun apply(app: App): MinimalAppInfo {
        return MinimalAppInfo(
            app.name,
            app.name,
            app.logoBlanco ?: app.logo)
    }
}
