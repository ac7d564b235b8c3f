/*
 * Shows a consent page bundled in the app's assets inside a WebView and returns to the caller when
 * the user backs out of it. Launch extras choose TV or phone layout and forced opening, which go
 * to CmpWebViewClient together with the TC string and other-vendor list last saved in TcDataPrefs.
 * A JavaScript bridge is exposed to the page under the name Android. Back presses walk the WebView
 * history first and only finish the activity, with RESULT_OK, once no history is left.
 */
package com.dordano.sibbocmp2

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import cmpweb.CmpJsInterface
import cmpweb.CmpWebViewClient
import cmpweb.TcDataPrefs
import cmp.ShowCmpAction
import com.milevo.tvapp.R

class CMPActivity : AppCompatActivity() {
    lateinit var webView: WebView
    private lateinit var TCDataSharedPreferences: TcDataPrefs
    private var tvMode: Boolean = false
    private var forceOpen: Boolean = false
    private var version: Int = 0
    /**
     * Enabled from the start and tied to this activity's lifecycle when registered, so it replaces
     * the default back behaviour of finishing at once.
     */
    private var backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                closeWebView2()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmp)

        // Missing extras fall back to false, false and 0.
        intent?.let {
            tvMode = intent.getBooleanExtra("tv", false)
            forceOpen = intent.getBooleanExtra("forceOpen",false)
            version = intent.getIntExtra("version",0)
        }

        // Initialize WebView
        webView = requireViewById(R.id.mainWebView)
        TCDataSharedPreferences = TcDataPrefs(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        val cmpWebViewClient = CmpWebViewClient(this, forceOpen = forceOpen, tv = tvMode, ShowCmpAction(this))
        webView.webViewClient = cmpWebViewClient
        if(tvMode) {
            // Scale the page from a 1080px-wide layout to the usable screen width
            val displayMetrics =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = windowManager.currentWindowMetrics
                    val insets = windowMetrics.windowInsets
                        .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                    // Subtracts the left and right system bar insets so the scale fits the width
                    // left for content.
                    val insetsWidth = insets.right + insets.left
                    windowMetrics.bounds.width() - insetsWidth
                } else {
                    val dm = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(dm)
                    dm.widthPixels
                }
            val screenWidth = 1080.0
            // Percentage of a 1080px layout width, e.g. 1920 usable pixels gives 1920 / 1080 * 100
            // ≈ 177.8, which toInt truncates to 177.
            val scale = displayMetrics / screenWidth * 100
            webView.setInitialScale(scale.toInt())
        }

        // landscape on TV, portrait otherwise
        requestedOrientation = if(tvMode) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Add JavaScript interface
        webView.addJavascriptInterface(CmpJsInterface(this), "Android")

        // Configure WebView settings
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Both values are null when nothing has been saved; they are handed to the client before
        // loadUrl, so they are already set when loading begins.
        val tcData = TCDataSharedPreferences.prefs.getString("IABTCF_TCString", null)
        val otherVendors = TCDataSharedPreferences.prefs.getString("Sibbo_other_vendors", null)
        cmpWebViewClient.tcString = tcData
        cmpWebViewClient.otherVendors = otherVendors

        // Load the bundled CMP page
        val url = "https://appassets.androidplatform.net/assets/web/src/index.html"
        webView.loadUrl(url)
    }

    /**
     * Called from the back callback once the WebView has no history; the caller receives RESULT_OK
     * with the consent extra set to 98.
     */
    fun closeWebView2() {
        Log.i("CMPActivity", "closeWebView()")
        val resultIntent = Intent().apply {
            putExtra("com.dordano.sibbocmp2.EXTRA_CONSENT_RESULT", 98)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
