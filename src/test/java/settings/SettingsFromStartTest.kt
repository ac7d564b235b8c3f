package settings

import android.view.KeyEvent
import android.view.View
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import api.DeviceApi
import com.milevo.tvapp.TVUpApplication
import net.RecordingLogger
import net.retrofit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.BeforeClass
import org.junit.Assert.assertFalse
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.account3.PowerSavingsSettingsFragment
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.tvapp.view.activity.MainActivityTVup
import org.robolectric.Robolectric
import android.os.Build
import org.robolectric.util.ReflectionHelpers
import anonymous.PlanUpgradeFragment
import app.account3.DiskCapacityFragment
import start.FromStart
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import app.account3.RemoteConfigFragment
import app.bluetooth.BluetoothUtils
import java.util.UUID
import org.robolectric.shadows.ShadowBluetoothDevice
import start.Launch

class SettingsFromStartTest : FromStart() {

    companion object {
        /** The premium plan offers power saving here (parental@example.com is on it; the demo's free plan counts as a guest's). */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            standIn = withData { data ->
                data.getAsJsonArray("plans").map { it.asJsonObject }.first { it["id"].asString == "plan-premium" }.addProperty("powerSaving", true)
                addAccount(data, 8, CINE, "plan-cine")
                addAccount(data, 9, GUEST, "plan-anon")
                // The stand-in's apps in this TV's language (the app asks for those of its language), for the remote's keys.
                data.getAsJsonArray("apps").forEach { it.asJsonObject.addProperty("lang", java.util.Locale.getDefault().language) }
            }
        }

        /** The demo account's copy on the Cine+ plan, which has no channel ordering. */
        const val CINE = "cine@example.com"

        /** The demo account's copy on the anonymous plan. */
        const val GUEST = "guest@example.com"
    }

    /**
     * Each test also begins and ends with the app's tables empty: without it the disk card's quota
     * request was refused (401) after other tests here, the stand-in's token of this TV (one Android
     * id for every test) having changed under it.
     */
    @Before
    @After
    fun emptyDatabase() {
        val database = InternalDatabase.getDatabase(RuntimeEnvironment.getApplication())
        Thread { database.clearAllTables() }.apply { start(); join() }
    }


    private fun openSettings(username: String = "demo@example.com") = Launch.home(standIn, username).also { Launch.openMenu(it, 10L) }


    /** Settings > language, reached from the menu: the picked language is stored, and the next start applies it. */
    @Test
    fun thePickedLanguageIsStoredAndAppliedOnRestart() {
        val home = openSettings()
        Launch.clickText(home, home.getString(R.string.config_language))
        Launch.clickText(home, "Català")
        assertEquals("ca", home.getSharedPreferences("tvup_sharedprefs", 0).getString("custom_locale_iso", null))
        // The next start (the process's language back to the TV's) takes the stored one again.
        java.util.Locale.setDefault(java.util.Locale.ENGLISH)
        Launch.home(standIn)
        assertEquals("ca", java.util.Locale.getDefault().language)
    }

    /** Settings > power saving (a paid plan with it): the switch shows the inactivity timer on; turning it off stops it. */
    @Test
    fun powerSavingTurnsTheInactivityTimerOff() {
        val home = openSettings("parental@example.com")
        Launch.clickText(home, home.getString(R.string.btn_power_saving))
        val switch = home.findViewById<Switch>(R.id.switchButton)!!
        assertTrue(switch.isChecked)
        switch.performClick()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val screen = all(home.supportFragmentManager).filterIsInstance<PowerSavingsSettingsFragment>().single()
        assertFalse(screen.powerSavingsViewModel.deadManHandler.isDeadmanEnabled())
    }

    /** Settings > remote control on an Android 11 TV (the card shows below Android 12), no remote paired: the screen tells how to pair one. */
    @Test
    fun theRemoteCardWithNoRemotePairedTellsHowToPairOne() {
        val home = Launch.home(standIn)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            Launch.openMenu(home, 10L)
            Launch.clickText(home, home.getString(R.string.config_remote))
            assertTrue(home.findViewById<View>(R.id.titlePairDevice)?.isShown == true)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }

    /**
     * Settings > remote control on an Android 11 TV with a remote paired whose firmware home reads
     * (through its GATT connection) as a supported one: the key-configuration screen; the user picks
     * an app, presses a colour key to bind it and accepts: the binding is stored.
     */
    @Test
    fun aColourKeyBoundToAnAppOnThePairedRemotesScreenIsSaved() {
        val remote = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(remote).setType(BluetoothDevice.DEVICE_TYPE_LE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).apply { setEnabled(true); setBondedDevices(setOf(remote)) }
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val home = Launch.home(standIn)
            // The remote answers the connection home opened: its device information holds the firmware revision.
            val firmware = BluetoothGattCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { setValue("RC-0227-02") }
            val information = BluetoothGattService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            information.addCharacteristic(firmware)
            shadowOf(shadowOf(remote).bluetoothGatts.single()).addDiscoverableService(information)
            shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            Launch.openMenu(home, 10L)
            Launch.clickText(home, home.getString(R.string.config_remote))
            // The key screen's app list takes the remote's keys (here straight: this window takes no focus); its first app is picked.
            val list = home.findViewById<View>(R.id.browse_grid)!!
            fun press(keyCode: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { list.dispatchKeyEvent(KeyEvent(it, keyCode)) }.also { Launch.idle(1500) }
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            val picked = all(home.supportFragmentManager).filterIsInstance<RemoteConfigFragment>().single().app!!
            press(KeyEvent.KEYCODE_F8)
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            val saved = home.homeViewModel.getAppKeyConfigurationByKeyCodeUseCase.appKeyConfigurationDao.getAppKeyConfigurations()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingGet()
            assertEquals(listOf(KeyEvent.KEYCODE_F8 to picked.packageName), saved?.map { it.keyCode to it.packageName })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
            ReflectionHelpers.setStaticField(BluetoothUtils::class.java, "versionMatched", false)
        }
    }

    /** An anonymous user's cards pass through the login prompt: Recording space offers the plan's upgrade instead, and there is no Log out. */
    @Test
    fun anAnonymousUsersCardOffersTheUpgradeInsteadOfItsScreen() {
        val home = openSettings(GUEST)
        assertFalse(home.getString(R.string.config_logout) in Launch.texts(home))
        Launch.clickText(home, home.getString(R.string.config_capacidad_disco))
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        assertTrue(all(home.supportFragmentManager).filterIsInstance<PlanUpgradeFragment>().single().isVisible)
        assertTrue(all(home.supportFragmentManager).none { it is DiskCapacityFragment })
    }

    /** Settings > account shows the user's name, e-mail and plan. */
    @Test
    fun theAccountShowsTheUsersNameEmailAndPlan() {
        val home = openSettings()
        Launch.clickText(home, home.getString(R.string.config_cuenta))
        assertTrue(Launch.texts(home).containsAll(listOf("Demo", "demo@example.com", home.getString(R.string.account_plan, "Básico"))))
    }

    /** Settings > recording space shows the quota the backend keeps; "more space" asks the backend for it. */
    @Test
    fun theRecordingSpaceShowsTheQuotaAndMoreSpaceIsAskedOfTheBackend() {
        val home = openSettings()
        Launch.clickText(home, home.getString(R.string.config_capacidad_disco))
        // The demo account has used 2 of its 20 hours.
        assertTrue(Launch.texts(home).toString(), Launch.texts(home).containsAll(listOf(home.getString(R.string.disk_capacity_used, 2),
            home.getString(R.string.disk_capacity_total, 20), home.getString(R.string.disk_capacity_percent, 10))))
        home.findViewById<View>(R.id.requestNewPlanBT)!!.performClick()
        Launch.idle(1500)
        Launch.clickText(home, home.getString(R.string.disk_capacity_more_request))
        Launch.idle(2000)
        assertEquals("diskAllocation", standIn.featureRequests.last())
    }

    /** Settings > order channels: OK picks the first channel up, down moves it, Accept saves the order to the backend. */
    @Test
    fun aMovedChannelIsSavedToTheBackendAndTheLineUpFollows() {
        val home = openSettings()
        val channels = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.createChannelManager()
        val first = channels.channels.get(1)!!.name
        val second = channels.channels.get(2)!!.name
        Launch.clickText(home, home.getString(R.string.btn_order_channels))
        Launch.press(home, KeyEvent.KEYCODE_DPAD_CENTER)
        Launch.press(home, KeyEvent.KEYCODE_DPAD_DOWN)
        home.findViewById<View>(R.id.acceptBT)!!.performClick()
        Launch.idle(3000)
        val saved = standIn.accountValue("demo@example.com", "channels")
        println("saved: $saved")
        assertTrue(saved != null && saved.toString().indexOf(second) < saved.toString().indexOf(first))
        assertEquals(second, channels.channels.get(1)!!.name)
        assertEquals(first, channels.channels.get(2)!!.name)
    }

    /** Settings > order channels on a plan without it: the upgrade dialog; "I want it" asks the backend for the feature. */
    @Test
    fun orderChannelsWithoutItOffersTheUpgradeAndAsksForTheFeature() {
        val home = openSettings(CINE)
        Launch.clickText(home, home.getString(R.string.btn_order_channels))
        assertTrue(Launch.texts(home).toString(), Launch.texts(home).contains(home.getString(R.string.plan_feature_available_in_superior_plan)))
        Launch.clickText(home, home.getString(R.string.i_want_it_female))
        assertEquals("channelOrdering", standIn.featureRequests.last())
    }

    /** Settings > log out > yes: the backend no longer links this TV and the app starts again from the splash. */
    @Test
    fun logoutUnlinksTheTvAndStartsTheAppAgain() {
        val home = openSettings()
        val deviceId = (RuntimeEnvironment.getApplication() as TVUpApplication).internalAppComponent.clientInfo.deviceId
        Launch.clickText(home, home.getString(R.string.config_logout))
        Launch.clickText(home, home.getString(R.string.yes))
        val next = Launch.nextStarted()
        assertEquals("com.milevo.tvapp.view.activity.MainActivityTVup", next?.component?.className)
        assertNull(standIn.activationCode(deviceId))
    }

    /** The OEM global button reopens the launcher activity over home; the APP_A key opens its app when installed. */
    @Test
    fun theOemButtonAndTheAppKeysReachTheirScreens() {
        val home = Launch.home(standIn)
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent("com.nes.intent.action.NES_GLOBAL_BUTTON").putExtra("key", "home"))
        val splash = Launch.nextStarted()
        assertEquals("com.milevo.tvapp.view.activity.MainActivityTVup", splash?.component?.className)
        assertEquals("home", splash?.getStringExtra("key"))
        // Every open screen (the splash Launch started too) listens for the button: drop their other starts.
        while (shadowOf(app).nextStartedActivity != null) Unit

        val youtube = installYoutube()
        app.sendBroadcast(Intent("com.android.intent.action.APP_A"))
        assertEquals(youtube, Launch.nextStarted()?.component)
        assertTrue(!home.isFinishing)
    }

    /** A colour key the OEM button sends (F7) goes through the splash to home, which opens the app the remote's settings bound to it. */
    @Test
    fun aColourKeyOpensTheAppBoundToIt() {
        val home = Launch.home(standIn)
        val youtube = installYoutube()
        home.homeViewModel.getAppKeyConfigurationByKeyCodeUseCase.appKeyConfigurationDao
            .saveAppKeyConfigurations(listOf(AppKeyConfigurationEntity(KeyEvent.KEYCODE_F7, youtube.packageName))).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingAwait()
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        app.sendBroadcast(Intent("com.nes.intent.action.NES_GLOBAL_BUTTON").putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F7)))
        // Each open screen's receiver starts the splash: the first is taken, the others' starts skipped.
        fun next(component: ComponentName) = generateSequence { Launch.nextStarted() }.firstOrNull { it.component == component }
        Robolectric.buildActivity(MainActivityTVup::class.java, next(ComponentName(app, MainActivityTVup::class.java))).setup()
        Robolectric.buildActivity(HomeActivity::class.java, next(ComponentName(app, HomeActivity::class.java))).setup()
        assertEquals(youtube, next(youtube)?.component)
    }

    private fun installYoutube(): ComponentName {
        val youtube = ComponentName("com.google.android.youtube.tv", "com.google.android.youtube.tv.Shell")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(youtube)
            addIntentFilterForActivity(youtube, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER) })
        }
        return youtube
    }
}
