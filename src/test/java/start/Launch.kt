package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import api.DeviceApi
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.activity.MainActivityTVup
import com.milevo.tvapp.view.home.HomeActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import net.RecordingLogger
import net.pair
import net.retrofit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendStandIn

/**
 * The program's start as Android runs it, for the tests that go on from there. The test class
 * starts the stand-in and sets app.apiBaseUrl / app.cdnBaseUrl before the application is made
 * (in a @BeforeClass); a test that pairs needs StartTest's @Config with ShadowAdvertisingIdClient.
 */
object Launch {

    /** Points the app at [standIn] (call in @BeforeClass, before the application exists). */
    fun backend(standIn: BackendStandIn = BackendStandIn.start(0)): BackendStandIn {
        System.setProperty("app.apiBaseUrl", standIn.apiBaseUrl())
        System.setProperty("app.cdnBaseUrl", standIn.cdnBaseUrl())
        return standIn
    }

    /** Stops [standIn] and clears the base URLs, so later classes make their own clients (@AfterClass). */
    fun stop(standIn: BackendStandIn) {
        standIn.stop()
        System.clearProperty("app.apiBaseUrl")
        System.clearProperty("app.cdnBaseUrl")
    }

    /** Pairs this TV with the stand-in's account as the pairing screen does and stores its access. */
    fun pair(standIn: BackendStandIn, username: String = "demo@example.com") {
        val app = RuntimeEnvironment.getApplication() as TVUpApplication
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val devices = retrofit(standIn.apiBaseUrl(), RecordingLogger()).create(DeviceApi::class.java)
        val access = pair(standIn, devices, app.internalAppComponent.clientInfo.deviceId, username)
        InternalDatabase.getDatabase(app).userDao.saveSecureAccess(access).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** Starts the splash (on a TV with its Android id, as every device has) and waits (20 s at most) for the activity it routes to. */
    fun startSplash(): Pair<Activity, Intent?> {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "0f1e2d3c4b5a6978")
        }
        val splash = Robolectric.buildActivity(MainActivityTVup::class.java).setup().get()
        return splash to nextStarted()
    }

    /** Waits (20 s at most) for the next activity the app starts. */
    fun nextStarted(): Intent? {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 20_000
        var next = application.nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            idle(20)
            next = application.nextStartedActivity
        }
        return next
    }

    /** Pairs (with [username]'s account), starts the splash and opens the home screen it routes to. */
    fun home(standIn: BackendStandIn, username: String = "demo@example.com"): HomeActivity {
        pair(standIn, username)
        val intent = checkNotNull(startSplash().second) { "the splash routed nowhere" }
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get().also { idle(500) }
    }

    /** The texts an activity shows, in the order of its views. */
    fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: android.view.View) {
            if (view is android.widget.TextView && view.isShown && view.text.isNotBlank()) found += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** The texts of every TextView under [view], hidden and blank ones too; with [id], only those views'. */
    fun texts(view: android.view.View?, id: Int = 0): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        is android.widget.TextView -> if (id == 0 || view.id == id) listOf(view.text.toString()) else emptyList()
        else -> emptyList()
    }

    /** Opens the search from home, types [text] on its on-screen keyboard and presses OK; gives the search page. */
    fun search(home: HomeActivity, text: String): com.milevo.tvapp.view.search.AdvancedSearchFragment {
        home.homeActivityCoordinator.dispatch(com.milevo.tvapp.view.home.HomeActivityCoordinator.Command.OpenSearch)
        idle(1000)
        val search = home.supportFragmentManager.findFragmentByTag("AdvancedSearchFragment") as com.milevo.tvapp.view.search.AdvancedSearchFragment
        val keyboard = search.binding!!.keyboard
        text.forEach { findKey(keyboard, it.toString())!!.performClick() }
        keyboard.findViewById<android.view.View>(com.milevo.tvapp.R.id.ok_button)!!.performClick()
        return search
    }

    /** The on-screen keyboard's key that types [text]. */
    fun findKey(view: android.view.View, text: String): android.view.View? {
        if (view is android.widget.TextView && view.id == com.milevo.tvapp.R.id.characterTV && view.text == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findKey(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Prints the screen an activity shows (its name and visible texts) and saves it as target/<name>.png. */
    fun show(activity: Activity) {
        println("Reached: " + activity.javaClass.name)
        val root = activity.window.decorView
        texts(activity).forEach { println("  text: $it") }
        val bitmap = android.graphics.Bitmap.createBitmap(1280, 720, android.graphics.Bitmap.Config.ARGB_8888)
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/" + activity.javaClass.simpleName + ".png").outputStream().use {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** Presses and releases a remote key on [activity], then lets the app react for [ms] milliseconds. */
    fun press(activity: Activity, keyCode: Int, ms: Long = 300) {
        activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode))
        idle(ms)
    }

    /** From live TV, Back (twice with the banner up) opens the menu; its item with this id is selected (10: Settings, 4: Recordings). */
    fun openMenu(home: HomeActivity, item: Long): com.milevo.tvapp.view.home.menu.HomeMenuFragment {
        val dock = { home.supportFragmentManager.findFragmentById(com.milevo.tvapp.R.id.main_fragment_dock) }
        for (i in 1..3) if (dock()?.isVisible != true) press(home, android.view.KeyEvent.KEYCODE_BACK, 1500)
        idle(1500)
        val menu = dock() as com.milevo.tvapp.view.home.menu.HomeMenuFragment
        menu.setSelectedPosition((0 until menu.adapter.size()).first { (menu.adapter.get(it) as menuitems.MenuRow).headerItem.id == item })
        idle(2000)
        return menu
    }

    /** Clicks the shown text [text] (its nearest clickable view) on [activity]. */
    fun clickText(activity: Activity, text: String) {
        var found: android.view.View? = null
        fun walk(view: android.view.View) {
            if (found == null && view is android.widget.TextView && view.isShown && view.text.toString() == text) found = view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        var v = found
        while (v != null && !v.isClickable) v = v.parent as? android.view.View
        checkNotNull(v) { "no $text in " + texts(activity) }.performClick()
        idle(1500)
    }

    /** Lets background work report for ms milliseconds, running the main looper meanwhile. */
    fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (System.currentTimeMillis() < end)
    }
}
