/*
 * Exercises two broadcast receivers under Robolectric by checking which activity each one starts.
 * OpenAppReceiver must be registered for the APP_A action and must start nothing while no matching
 * activity is known. Once the package manager holds an activity with a leanback launcher filter,
 * it must start that component. NesGlobalKeyReceiver must start the launcher activity class with
 * the button intent's extras and with both the single-top and new-task flags set.
 */
package com.milevo.tvapp.receiver

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAppAKeyOpensTheLeanbackLauncherOfItsAppAndAMissingAppIsIgnored() {
        // Resolving through the package manager checks the manifest registration, not just the
        // class, and single() fails if a second receiver claims the action.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent("com.android.intent.action.APP_A"), 0)
        assertEquals(OpenAppReceiver::class.java.name, receivers.single().activityInfo.name)

        // No activity is registered yet, so the receiver must start nothing rather than throw.
        OpenAppReceiver().onReceive(app, Intent("com.android.intent.action.APP_B"))
        assertNull(shadowOf(app).nextStartedActivity)

        val activity = ComponentName("com.google.android.youtube.tv", "com.google.android.youtube.tv.Shell")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(activity)
            addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            })
        }
        OpenAppReceiver().onReceive(app, Intent("com.android.intent.action.APP_A"))
        assertEquals(activity, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun theOemGlobalButtonOpensTheLauncherActivityWithTheButtonsExtras() {
        val button = Intent("com.nes.intent.action.NES_GLOBAL_BUTTON").putExtra("key", "home")
        NesGlobalKeyReceiver().onReceive(app, button)

        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.milevo.tvapp.view.activity.MainActivityTVup", started.component!!.className)
        assertEquals("home", started.getStringExtra("key"))
        // Masking with the two flags lets any other flags the receiver adds pass, while still
        // requiring both of these.
        assertEquals(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK,
            started.flags and (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
