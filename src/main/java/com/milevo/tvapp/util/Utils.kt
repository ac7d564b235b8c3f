/*
 * Formats durations and dates with a localized hour template and classifies the device. detectRoot
 * walks three kinds of evidence in order and returns on the first hit, while detectEmulator
 * inspects Build properties only in release builds. Both report through the RootCheckResult
 * hierarchy, with null meaning nothing matched. The padWithZero overloads produce formatDuration's
 * two-digit fields.
 */
package com.milevo.tvapp.util

import android.content.Context
import android.os.Build
import app.guide2.formatTime
import com.milevo.tvapp.BuildConfig
import com.milevo.tvapp.R
import com.milevo.tvapp.util.Utils.RootCheckResult.NotRooted
import com.milevo.tvapp.util.Utils.RootCheckResult.RootedDevice
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object Utils {
	/**
	 * Splits the time into whole hours, remaining minutes and remaining seconds, dropping leftover
	 * milliseconds: 3,725,400 ms gives 1 h with 125,400 ms left, then 2 min, then 5 s, so
	 * "01:02:05" fills the tvup_format_hour string. Hours are not capped, so 100 hours prints as
	 * "100".
	 */
	fun formatDuration(context: Context, miliseconds: Long): String {
        return Locale.getDefault().run {
            val format = context.getString(R.string.tvup_format_hour)
            val hours = TimeUnit.MILLISECONDS.toHours(miliseconds)
            val withoutHours = miliseconds - TimeUnit.HOURS.toMillis(1L) * hours
            val minutes = TimeUnit.MILLISECONDS.toMinutes(withoutHours)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(withoutHours - TimeUnit.MINUTES.toMillis(1L) * minutes)
            String.format(this, format, "${hours.padWithZero()}:${minutes.padWithZero()}:${seconds.padWithZero()}")
        }
    }

    fun formatDate(context: Context, date: Date): String {
        return Locale.getDefault().run {
            // Uses the same resource template as formatDuration, filled with the formatTime text
            // for the date.
            String.format(this, context.getString(R.string.tvup_format_hour), formatTime(date))
        }
    }

	/**
	 * The private constructor means only the nested NotRooted and RootedDevice can extend this
	 * type.
	 */
	abstract class RootCheckResult private constructor() {
		object NotRooted : RootCheckResult()
		data class RootedDevice(val message: String) : RootCheckResult()
	}

	/**
	 * detectRoot tries to execute each of these paths rather than only checking that the file
	 * exists.
	 */
	internal val rootBinaries = setOf(
		"/system/xbin/su",
		"/system/bin/su",
		"/sbin/su",
		"/system/su",
		"/system/bin/.ext/su",
		"/system/usr/we-need-root/su-backup",
		"/system/xbin/mu",
		"/system/bin/mu",
		"/sbin/mu",
		"/system/mu",
		"/system/bin/.ext/mu",
		"/system/usr/we-need-root/mu-backup"
	)

	/**
	 * Being a Set, the repeated entries below collapse, so each path is checked once.
	 */
	internal val rootFilesAndDirs = setOf(
		"/system/app/Superuser.apk",
		"/system/app/SuperSU",
		"/system/etc/init.d/99SuperSUDaemon",
		"/system/xbin/daemonsu",
		"/system/xbin/supolicy",
		"/system/lib/libsupol.so",
		"/system/lib64/libsupol.so",
		"/system/etc/.installed_su_daemon",
		"/sbin/.magisk",
		"/sbin/.core/mirror/bin/su",
		"/sbin/.core/img/mirror/system/bin/.core/mirror/bin/su",
		"/system/xbin/daemonsu",
		"/system/xbin/supolicy",
		"/system/xbin/ku.sud",
		"/system/xbin/ku.su",
		"/system/xbin/ku",
		"/system/xbin/daemonsu",
		"/system/xbin/supolicy",
		"/system/xbin/.suxbin",
		"/system/xbin/.su",
		"/system/xbin/chainfire/su",
		"/system/xbin/chainfire/Superuser.apk",
		"/system/xbin/chainfire/su.img",
		"/system/xbin/chainfire/su.img",
		"/system/app/Superuser.apk",
		"/system/app/superuser",
		"/system/app/SuperUser",
		"/system/app/SuperSU",
		"/system/app/Super-SU",
		"/system/app/SuperSu",
		"/system/app/Supersu",
		"/system/app/Superuser",
		"/system/app/Supersu.apk",
		"/system/app/superuser.apk",
		"/system/app/su.apk",
		"/system/app/su/Superuser.apk",
		"/system/app/su/su.apk",
		"/system/app/su/superuser.apk",
		"/system/app/su/supersu.apk",
		"/system/app/su/Superuser.apk",
		"/system/app/su/Superuser/Superuser.apk",
		"/system/app/su/Superuser/Superuser/Superuser.apk",
		"/system/app/su/Superuser/Superuser.apk",
		"/system/app/su/Superuser/Superuser/Superuser/Superuser/Superuser.apk"
	)

	fun detectRoot(context: Context): RootCheckResult? {
		for (rootBinary in rootBinaries) {
			// exec throws when the path is missing or cannot be run, which maps to null; any
			// process that does start counts as a hit and is destroyed at once.
			val processResult = try {
				Runtime.getRuntime().exec(rootBinary)
			} catch (e: Exception) {
				null
			}
			if (processResult != null) {
				processResult.destroy()
				return RootedDevice("rootBinary executable detected: $rootBinary")
			}
		}
		for (rootFileOrDir in rootFilesAndDirs) {
			val file = File(rootFileOrDir)
			if (file.exists()) {
				return RootedDevice("rootFilesAndDirs detected: $rootFileOrDir")
			}
		}
		// If TAGS is present but lacks "test-keys", the let yields null and the elvis falls
		// through to the package check, just as when TAGS is null.
		return Build.TAGS?.let { buildTags ->
			if (buildTags.isNotEmpty() && buildTags.contains("test-keys")) {
				RootedDevice("build tag detected: $buildTags")
			} else {
				null
			}
		} ?: run {
			val sudoPackages = arrayOf("com.devadvance.rootcloak", "com.devadvance.rootcloakplus",
				"com.koushikdutta.superuser", "com.thirdparty.superuser", "com.noshufou.android.su")
			val pm = context.packageManager
			for (sudoPkg in sudoPackages) {
				// A non-null launch intent means the package is installed with a launcher entry.
				if (pm.getLaunchIntentForPackage(sudoPkg) != null) {
					return RootedDevice("sudo package intent detected: $sudoPkg")
				}
			}
			// Reaching here means no check matched, so the caller gets null rather than NotRooted.
			return null
		}
	}

	fun detectEmulator(): NotRooted? {
		// emulator checks only apply to release builds
		val isProductionAndroid = "release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)
		if (!isProductionAndroid) return null

		val FINGERPRINT = Build.FINGERPRINT
		// All six conditions must hold together for this fingerprint form; each of the remaining
		// checks below matches on its own.
		val emulatorFingerprintStartsWith = (FINGERPRINT.startsWith("google/sdk_gphone_")
			&& FINGERPRINT.endsWith(":user/release-keys")
			&& Build.MANUFACTURER == "Google"
			&& Build.PRODUCT.startsWith("sdk_gphone")
			&& Build.BRAND == "google"
			&& Build.MODEL.startsWith("sdk_gphone"))
		return (emulatorFingerprintStartsWith
			|| Build.FINGERPRINT.startsWith("generic")
			|| Build.FINGERPRINT.startsWith("unknown")
			|| Build.HARDWARE.contains("goldfish")
			|| Build.HARDWARE.contains("ranchu")

			|| Build.MODEL.contains("google_sdk")
			|| Build.MODEL.contains("Emulator")
			|| Build.MODEL.contains("Android SDK built for x86")
			|| Build.MANUFACTURER.contains("Genymotion")
			|| Build.HOST == "Build2"
			|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
			|| Build.PRODUCT.contains("sdk_google")
			|| "google_sdk" == Build.PRODUCT || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86")
			|| Build.PRODUCT.contains("vbox86p")
			|| Build.PRODUCT.contains("emulator")
			|| Build.PRODUCT.contains("simulator"))
			.let { emulatorCheckResult ->
				if (emulatorCheckResult) {
					// A positive emulator match is reported as NotRooted; no match returns null,
					// as do non-release builds.
					NotRooted
				} else {
					null
				}
			}
	}

	/**
	 * Falls back to a fixed message when none is given.
	 */
	class RootedDeviceDetected(message: String? = null) : IllegalStateException(message ?: "Rooted devices not allowed")

	/**
	 * Only one-character text is padded, so "7" becomes "07" while "123" is returned unchanged.
	 */
	fun padWithZero(text: String): String = if (text.length == 1) "0$text" else text
	fun Int.padWithZero(): String = padWithZero(toString())
	fun Long.padWithZero(): String = toInt().padWithZero()
}
