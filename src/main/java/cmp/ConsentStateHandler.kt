package cmp

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.dordano.sibbocmp2.CMPActivity
import app.network.LoadPhase
import app.network.LoadState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles changes of the view model's [LoadState].
 *
 * When the state becomes [LoadState.ACTIVE], compares the locally stored
 * vendor-list version and consent timestamp against the view model's vendor-list
 * version. If an update is needed (new vendor list, expired consent, or forced flag),
 * launches the CMP activity. Otherwise, reports "no update" via the consent callback.
 */
class ConsentStateHandler(private val controller: CmpController) : (LoadState?) -> Unit {
    override fun invoke(state: LoadState?) {
        when (state) {
            LoadState.SUCCESS -> {
                val vendorListVersion: Int? = controller.viewModel.channelCount.value
                // The saved version defaults to 0, so any positive vendor-list version counts as
                // newer when none is saved.
                val savedVendorListVersion = controller.preferences.sharedPreferences.getInt("Sibbo_vendorListVersion", 0)
                val lastConsentTimestamp = controller.preferences.sharedPreferences.getLong("Sibbo_timestamp", 0L)
                // The stored timestamp is in seconds, so milliseconds are divided by 1000 before
                // comparing.
                val now = System.currentTimeMillis() / 1000
                // A null version makes this false, even when consent has expired. In
                // short-interval mode, a newer list counts only once repromptIntervalSeconds have
                // passed since the last consent.
                val needsUpdate = vendorListVersion != null &&
                        ((controller.useShortInterval && now - lastConsentTimestamp >= controller.repromptIntervalSeconds && vendorListVersion > savedVendorListVersion)
                                || (!controller.useShortInterval && vendorListVersion > savedVendorListVersion)
                                || now - lastConsentTimestamp >= controller.expiryThresholdSeconds
                                )

                // The default timestamp of 0 is below this cutoff, so a device with no stored
                // consent always gets the dialog.
                if (needsUpdate || controller.forceOpen || lastConsentTimestamp < 1_627_485_000L) {
                    // The callback receives true before the launch, whether or not the activity
                    // opens.
                    controller.consentCallback?.accept(true)

                    val todayDate = SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(Date())
                    val deviceId = controller.preferences.sharedPreferences.getString("Sibbo_deviceID", null)

                    // The visit is recorded at most once per local calendar day, and only with a
                    // device ID. The date is saved before the task starts, so a failed task is not
                    // retried that day.
                    if (controller.preferences.sharedPreferences.getString("CMP_VISIT", "") != todayDate
                        && controller.recordVisit && deviceId != null) {
                        controller.preferences.editor.putString("CMP_VISIT", todayDate)
                        controller.preferences.editor.apply()
                        Thread { recordVisit(deviceId, todayDate) }.start()
                    }

                    val uiModeManager = controller.context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                    val isTV = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                    val intent = Intent(controller.context, CMPActivity::class.java).apply {
                        putExtra("forceOpen", controller.forceOpen)
                        putExtra("tv", isTV)
                        putExtra("version", vendorListVersion)
                    }
                    controller.cmpLauncher.launch(intent)
                } else {
                    controller.consentCallback?.accept(false)
                }
            }
            // ERROR reports false. Any other state, including null, is ignored.
            LoadState.ERROR -> controller.consentCallback?.accept(false)
            else -> {}
        }
    }

    /** Tells the CMP of this device's visit on [date]; forbiddenState follows it (LOADING, then SUCCESS or ERROR). */
    private fun recordVisit(deviceId: String, date: String) {
        val viewModel = controller.viewModel
        try {
            // LOADING is set before any network work, so observers always see it ahead of
            // SUCCESS or ERROR.
            viewModel.forbiddenState.postValue(LoadPhase.LOADING)
            // Only status 200 counts as success; the body is read to the end and discarded.
            val response = cmpGet("https://cmp.sibbo.net/v2.2/iframe.html?" + deviceId + "_" + date, "sibbo.es.android.open")
            viewModel.forbiddenState.postValue(if (response != null) LoadPhase.SUCCESS else LoadPhase.ERROR)
        } catch (e: Exception) {
            viewModel.forbiddenState.postValue(LoadPhase.ERROR)
        }
    }
}
