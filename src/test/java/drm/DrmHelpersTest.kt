/*
 * Checks the two DRM helpers against fixed data parsed with Gson: a user with token and plan, a
 * config with four Widevine licence URLs, and an event. LoggedDrmHelper sends the access token and
 * device and uses the logged VOD licence. AnonymousDrmHelper sends device, user, plan, platform
 * and origin, calls prepare once, and uses the free VOD licence. Both add x-tvup-event from the
 * event's id and build the licence URL by appending its eventId.
 */
package drm

import app.network2.ClientInfo
import com.google.gson.Gson
import com.milevo.android.data.model.Config
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.User
import contract.AuthoritiesSource
import contract.ConfigStore
import contract.UserProvider
import id.PlatformProvider
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrmHelpersTest {

    private val gson = Gson()
    /**
     * id, token and plan.id are the values the helpers' headers are checked against.
     */
    private val user = gson.fromJson("""{"id":"u7","token":"tok-1","plan":{"id":"plan-3"}}""", User::class.java)
    private val config = gson.fromJson(
        """{"widevine":{"channelLicense":"https://lic/ch/","vodLicense":"https://lic/vod/",
           "freeChannelLicense":"https://lic/free-ch/","freeVodLicense":"https://lic/free-vod/"}}""",
        Config::class.java
    )
    /**
     * id feeds the x-tvup-event header; eventId 42 is what gets appended to the licence base URL.
     */
    private val event = gson.fromJson("""{"id":"ev-1","eventId":"42"}""", Event::class.java)

    /**
     * The stubs always return the fixed user and config; setUser and saveConfig are no-ops.
     */
    private val userProvider = object : UserProvider {
        override fun observeUser(): Observable<User> = Observable.just(user)
        override fun getUser(): User = this@DrmHelpersTest.user
        override fun setUser(user: User) {}
    }
    private val configStore = object : ConfigStore {
        override fun saveConfig(config: Config) {}
        override fun getConfig(): Config = this@DrmHelpersTest.config
    }
    /**
     * deviceId dev-9 is what both helpers send as x-tvup-device.
     */
    private val clientInfo = object : ClientInfo {
        override val deviceId = "dev-9"
        override val platform = "ANDROIDTV"
        override val device = ClientInfo.Device("dev-9", "ANDROIDTV", "es")
        override val clientTag = "tag"
    }

    @Test
    fun loggedHelperSendsTheAccessTokenAndUsesTheLoggedLicences() {
        val helper = LoggedDrmHelper(userProvider, configStore, clientInfo)

        assertEquals(
            mapOf("x-access-token" to "tok-1", "x-tvup-device" to "dev-9", "ContentType" to "widevine"),
            helper.headers()
        )
        assertEquals("ev-1", helper.eventHeaders(event)["x-tvup-event"])
        // The earlier eventHeaders call leaves no x-tvup-event in later plain headers().
        assertEquals(null, helper.headers()["x-tvup-event"])
        assertEquals("https://lic/vod/42", helper.eventLicenseUrl(event))
    }

    @Test
    fun anonymousHelperSendsUserPlanPlatformAndOriginAndUsesTheFreeLicences() {
        var prepared = 0
        val platformProvider = object : PlatformProvider {
            override fun getPlatform(): String = "ANDROIDTV"
            override fun prepare() { prepared++ }
        }
        val authorities = object : AuthoritiesSource {
            // Sent unchanged as the origin header.
            override val authorities = "com.milevo.tvapp"
        }
        val helper = AnonymousDrmHelper(userProvider, configStore, clientInfo, platformProvider, authorities)

        val headers = helper.eventHeaders(event)

        assertEquals("dev-9", headers["x-tvup-device"])
        assertEquals("u7", headers["x-tvup-userId"])
        assertEquals("plan-3", headers["x-tvup-planId"])
        assertEquals("ANDROIDTV", headers["x-tvup-platform"])
        assertEquals("com.milevo.tvapp", headers["origin"])
        assertEquals("ev-1", headers["x-tvup-event"])
        // A single eventHeaders call made exactly one prepare call.
        assertEquals(1, prepared)
        assertEquals("https://lic/free-vod/42", helper.eventLicenseUrl(event))
    }
}
