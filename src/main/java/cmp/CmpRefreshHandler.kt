package cmp

import app.network.LoadState
import app.network.LoadStatus
import com.google.gson.JsonParser

/**
 * Handles changes of the view model's [LoadStatus].
 *
 * On [LoadStatus.SUCCESS], starts a background task on the view model.
 * On [LoadStatus.ERROR], reports "no update" via the consent callback.
 */
class CmpRefreshHandler(private val controller: CmpController) : (LoadStatus?) -> Unit {
    override fun invoke(status: LoadStatus?) {
        when (status) {
            // Only ERROR reports to the callback. Other statuses, including null, do nothing.
            LoadStatus.SUCCESS -> Thread { checkVendorList() }.start()
            LoadStatus.ERROR -> controller.consentCallback?.accept(false)
            else -> {}
        }
    }

    /**
     * Reads the TCF global vendor list's version: channelCount takes it and connectionState
     * becomes SUCCESS; ERROR on any failure.
     */
    private fun checkVendorList() {
        val viewModel = controller.viewModel
        try {
            val response = cmpGet("https://vendor-list.consensu.org/v3/vendor-list.json")
            if (response != null) {
                viewModel.channelCount.postValue(JsonParser.parseString(response).asJsonObject["vendorListVersion"].asInt)
                viewModel.connectionState.postValue(LoadState.SUCCESS)
            } else {
                viewModel.connectionState.postValue(LoadState.ERROR)
            }
        } catch (e: Exception) {
            viewModel.connectionState.postValue(LoadState.ERROR)
        }
    }
}
