/*
 * Base activity that applies a locale stored in shared preferences before resources load, sets the
 * window pixel format, and keeps a global key receiver registered from onCreate until onDestroy.
 * attachBaseContext wraps the context first, and on older API levels applyOverrideConfiguration
 * sets the same locale again.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.di.AppComponent
import app.di.InternalAppComponent
import app.playback.preload.withLocale
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.receiver.NesGlobalKeyReceiver
import java.util.Locale

abstract class BaseLocaleActivity : FragmentActivity() {

    /**
     * The same instance must be passed to registerReceiver and unregisterReceiver, so it lives as
     * long as the activity.
     */
    val keyReceiver: NesGlobalKeyReceiver = NesGlobalKeyReceiver()

    /**
     * The application is cast on every read, which throws ClassCastException if it is not a
     * TVUpApplication.
     */
    val appComponent: InternalAppComponent
        get() = (application as TVUpApplication).internalAppComponent

    /** The application's object graph, as the screens read it. */
    val component: InternalAppComponent
        get() = appComponent

    /**
     * Returns the same graph as the property, typed as AppComponent.
     */
    fun appComponent(): AppComponent = (application as TVUpApplication).internalAppComponent

    final override fun attachBaseContext(base: Context) {
        val sharedPref = base.getSharedPreferences("tvup_sharedprefs", 0)
        val newLocale = sharedPref.getString("custom_locale_iso", null)
        // With no stored ISO code, the base context is used unchanged.
        if (newLocale != null) {
           super.attachBaseContext(base.withLocale(Locale(newLocale)))
            return
        }
        super.attachBaseContext(base)
    }

    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Only up to API 25 is the locale also set on the override configuration; from API 26 the
        // wrapped base context is the only place it is applied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            val sharedPref = getSharedPreferences("tvup_sharedprefs", 0)
            val newLocale = sharedPref.getString("custom_locale_iso", null)
            newLocale?.let {
                overrideConfiguration.setLocale(Locale(it))
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.setFormat(PixelFormat.RGBA_8888)
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for the NES global button broadcast while the activity exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(
                keyReceiver,
                IntentFilter("com.nes.intent.action.NES_GLOBAL_BUTTON"),
                android.content.Context.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(keyReceiver, IntentFilter("com.nes.intent.action.NES_GLOBAL_BUTTON"))
        }
    }

    override fun onDestroy() {
        // This throws if the registration in onCreate never ran, so subclasses must call
        // super.onCreate.
        unregisterReceiver(keyReceiver)
        super.onDestroy()
    }
}
