package start

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.milevo.android.data.persistance.db.InternalDatabase
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStandIn
import java.io.File

/**
 * The base of the test classes that begin at the program's start: one stand-in per class, the app
 * pointed at it before the application exists, Play services' ad id shadowed. A class that needs
 * other data declares its own `startBackend` (it hides this one) and sets [standIn] with [withData].
 * The app keeps one database per process: each test here begins on a new one, as a fresh TV would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAdvertisingIdClient::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
abstract class FromStart {

    @After
    fun forgetTheDatabase() = newDatabase()

    companion object {
        lateinit var standIn: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            newDatabase()
            standIn = Launch.backend()
        }

        /** Drops the process's database and WorkManager, so the next application builds its own, as in a new process. */
        fun newDatabase() {
            InternalDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = Launch.stop(standIn)

        /** The premium-plan account that the from-start classes add with an active subscription. */
        const val PREMIUM = "premium@example.com"

        /** Adds to the stand-in's [data] the first account's copy as [username] on [plan] (id "user-" and the plan's name), its subscription active if [subscribed]. */
        fun addAccount(data: JsonObject, userid: Int, username: String, plan: String, subscribed: Boolean = false) {
            val accounts = data.getAsJsonArray("accounts")
            accounts.add(accounts[0].asJsonObject.deepCopy().apply {
                addProperty("userid", userid)
                addProperty("id", "user-" + plan.removePrefix("plan-"))
                addProperty("username", username)
                addProperty("plan", plan)
                if (subscribed) add("currentPlanSubscription", JsonParser.parseString("""{"status":"activo","planId":"$plan","paymentMethod":"card"}"""))
            })
        }

        /** A port no one listens on, for data that names the stand-in's own URLs before [withData] starts it there. */
        fun freePort() = java.net.ServerSocket(0).use { it.localPort }

        /** Starts a stand-in on [port] (0: any free one) with its default data as [edit] changes it, and points the app at it. */
        fun withData(port: Int = 0, edit: (JsonObject) -> Unit): BackendStandIn {
            newDatabase()
            val data = JsonParser.parseString(File(BackendStandIn.DEFAULT_DATA_FILE).readText()).asJsonObject.also(edit)
            val file = File.createTempFile("standin", ".json").apply { writeText(data.toString()); deleteOnExit() }
            return Launch.backend(BackendStandIn.start(port, file.toPath()))
        }
    }
}
