/*
 * Checks which home menu entries HomeMenuItemsLoader produces, depending on the plan's calviBex
 * and allowRecord flags and on whether apps are available. user parses a fixed account JSON with
 * Gson into a UserEntity and maps it with UserEntityMapper. menuFor wires a HomeMenuViewModel to
 * that user and to an apps repository with no apps. It then calls the loader's invoke and reads
 * the item ids from the view model's cardsState straight away, so it expects the state to be set
 * by the time invoke returns.
 */
package app.home.menu

import app.epg.AppRepositoryHolder
import app.repository.AppsRepository
import app.rx.AppSchedulers
import com.milevo.android.data.entity.response.AppsByCategory
import com.milevo.android.data.model.App
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.google.gson.Gson
import com.milevo.android.data.entity.user.UserEntity
import com.milevo.android.data.entity.user.mapper.UserEntityMapper
import com.milevo.android.data.model.User
import com.milevo.tvapp.view.home.menu.HomeMenuViewModel
import contract.UserProvider
import io.reactivex.rxjava3.core.Observable
import net.RecordingLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeMenuItemsLoaderTest {

    /** The menu items don't depend on the apps store here; appsAvailable is passed in. */
    private object NoApps : AppsRepository {
        /**
         * Every member answers at once with zero, empty or complete, so no repository call can
         * block or fail during the test.
         */
        override fun getAppsCacheTime(): Single<Long> = Single.just(0L)
        override fun getAllApps(): Single<List<App>> = Single.just(emptyList())
        override fun getAppsByCategory(): Single<List<AppsByCategory>> = Single.just(emptyList())
        override fun getSupportedApps(): Single<List<App>> = Single.just(emptyList())
        override fun getAppIds(): Single<List<String>> = Single.just(emptyList())
        override fun clearCache(): Completable = Completable.complete()
    }

    /**
     * Both flags land in plan.features and every other field is fixed, so the flags are the only
     * difference in the user between the two asserted menus.
     */
    private fun user(calviBex: Boolean, allowRecord: Boolean): User = UserEntityMapper.mapUser(
        Gson().fromJson(
            """
            {"_id": "u1", "token": "t", "status": "activo", "username": "ana", "name": "Ana", "email": "ana@example.org",
             "postcode": "28001", "lang": "es", "changePassword": false, "autoStart": false,
             "carrier": {"id": "c1", "code": "OP", "name": "Operator", "p2p": {"isP2P": false, "platforms": []}},
             "plan": {"_id": "p1", "code": "BASIC", "name": "Basic", "allowedDevices": 1, "anonymous": false,
                      "features": {"_id": "f1", "code": "F", "name": "F", "calviBex": $calviBex, "allowRecord": $allowRecord,
                                   "startOver": false, "chromecast": false, "channelOrdering": false, "p2p": false}},
             "isAmazonUserAccount": false, "isGoogleUserAccount": false}
            """.trimIndent(), UserEntity::class.java
        )
    )

    /**
     * Ids come back in the order cardsState holds them; the `!!` fails the test with a
     * NullPointerException if the loader left no state.
     */
    private fun menuFor(user: User, appsAvailable: Boolean): List<Int> {
        // The user always comes back the same and setUser does nothing, so the loader sees one
        // fixed user throughout.
        val provider = object : UserProvider {
            override fun observeUser(): Observable<User> = Observable.just(user)
            override fun getUser(): User = user
            override fun setUser(user: User) {}
        }
        val viewModel = HomeMenuViewModel(AppRepositoryHolder(NoApps), provider, AppSchedulers(), RecordingLogger())
        HomeMenuItemsLoader(viewModel, RuntimeEnvironment.getApplication()).invoke(appsAvailable)
        return viewModel.cardsState.value!!.content.map { it.menuItem.id }
    }

    /**
     * The flags and appsAvailable all change together, so this test shows that ids 4, 5, 6, 7, 2
     * and 9 depend on them together, not which flag controls which id.
     */
    @Test
    fun theMenuShowsOnlyWhatThePlanAllows() {
        // Without last-7-days, recordings or apps: start, channels, settings and exit.
        assertEquals(listOf(1, 3, 10, 11), menuFor(user(calviBex = false, allowRecord = false), appsAvailable = false))
        // Everything the plan allows, in the menu's order (the apps guide, 2, after more content's place).
        assertEquals(
            listOf(1, 4, 3, 5, 6, 7, 2, 9, 10, 11),
            menuFor(user(calviBex = true, allowRecord = true), appsAvailable = true)
        )
    }
}
