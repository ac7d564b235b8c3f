package cmpweb

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import java.io.IOException

/**
 * Serves the consent page from the app's assets (https://appassets.androidplatform.net/assets/...),
 * hands the page the stored choice and how it was opened, and closes the screen through [onClose]
 * when the page can't be loaded.
 */
class CmpWebViewClient(
    private val activity: Activity,
    private val forceOpen: Boolean,
    private val tv: Boolean,
    private val onClose: () -> Unit,
) : WebViewClient() {
    var tcString: String? = null
    var otherVendors: String? = null

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = asset(request.url)

    /** The asset that [url] names on the app's asset host, a 404 if there is none; null for other hosts. */
    fun asset(url: Uri): WebResourceResponse? {
        val path = url.path ?: return null
        if (url.host != "appassets.androidplatform.net" || !path.startsWith("/assets/")) return null
        val name = path.removePrefix("/assets/")
        val type = when (name.substringAfterLast('.')) {
            "html" -> "text/html"
            "js" -> "application/javascript"
            "css" -> "text/css"
            else -> "application/octet-stream"
        }
        return try {
            WebResourceResponse(type, "utf-8", activity.assets.open(name))
        } catch (e: IOException) {
            WebResourceResponse(type, "utf-8", 404, "Not Found", emptyMap(), null)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        val state = JSONObject()
            .put("tcString", tcString ?: JSONObject.NULL)
            .put("otherVendors", otherVendors ?: JSONObject.NULL)
            .put("forceOpen", forceOpen)
            .put("tv", tv)
        view.evaluateJavascript("cmpStart($state)", null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) onClose()
    }
}
