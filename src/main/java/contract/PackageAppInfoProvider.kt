package contract

import android.content.Context

/**
 * The installed package: its name is the app id and its version name the version ("" when the
 * package declares none).
 */
class PackageAppInfoProvider(private val context: Context) : AppInfoProvider {

    override fun appId(): String = context.packageName

    override fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
