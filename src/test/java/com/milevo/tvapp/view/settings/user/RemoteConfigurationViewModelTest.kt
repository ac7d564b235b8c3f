/*
 * Tests RemoteConfigurationViewModel with every key-config collaborator built over one in-memory
 * Room database, so bindings written through one view model are visible to another. Binding a free
 * key adds it. Binding the same key code to another package sets errorEvent to KeyAlreadyBinded
 * and leaves the list unchanged. Saving persists the bindings, so a new view model that loads
 * afterwards sees them. The main looper is idled before each assertion so posted results are
 * delivered.
 */
package com.milevo.tvapp.view.settings.user

import net.streamsOn
import androidx.room.Room
import app.home3.AppKeyConfigForCarrier
import app.home3.AppKeyConfigForLogin
import app.home3.AppKeyConfigForUser
import app.home3.AppKeyConfigHolder
import app.home3.AppRepositoryHolder
import app.repository.AppsRepository
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.android.data.persistance.db.InternalDatabase
import dao.AppKeyConfigurationDaoImpl
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Settings > remote: binding an app to a remote key. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigurationViewModelTest {

    @Test
    fun aFreeKeyIsBoundAndATakenKeyAsksFirst() {
        // allowMainThreadQueries lets the DAO run on the test thread, and the in-memory database
        // lives only until close, so each test starts empty.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = AppKeyConfigurationDaoImpl(db)
        // The Logger2 proxy returns null for every call, making logging a no-op, while the
        // AppsRepository proxy throws on any call, so these flows must not touch it.
        val logger = Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, _, _ -> null } as Logger2
        val apps = Proxy.newProxyInstance(AppsRepository::class.java.classLoader, arrayOf(AppsRepository::class.java)) { _, m, _ ->
            error("not used: ${m.name}")
        } as AppsRepository
        val viewModel = RemoteConfigurationViewModel(
            streamsOn(),
            AppRepositoryHolder(apps), AppKeyConfigForUser(dao), AppKeyConfigHolder(dao),
            AppKeyConfigForCarrier(dao), AppKeyConfigForLogin(dao), logger
        )

        // The second bind reuses key code 183 so that the two entities collide on it.
        viewModel.bindKeyConfiguration(AppKeyConfigurationEntity(183, "com.example.first"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("com.example.first"), viewModel.getAppKeyConfigurations().map { it.packageName })

        // The same key for another app is not taken over silently: the user is asked first.
        viewModel.bindKeyConfiguration(AppKeyConfigurationEntity(183, "com.example.second"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The conflict surfaces as an event rather than an overwrite, since the list below still
        // holds only the first package.
        assertTrue(viewModel.errorEvent.value!!.content is RemoteConfigurationViewModel.KeyAlreadyBinded)
        assertEquals(listOf("com.example.first"), viewModel.getAppKeyConfigurations().map { it.packageName })
        db.close()
    }

    @Test
    fun savedBindingsAreThereForTheNextVisit() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InternalDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = AppKeyConfigurationDaoImpl(db)
        val logger = Proxy.newProxyInstance(Logger2::class.java.classLoader, arrayOf(Logger2::class.java)) { _, _, _ -> null } as Logger2
        val apps = Proxy.newProxyInstance(AppsRepository::class.java.classLoader, arrayOf(AppsRepository::class.java)) { _, m, _ ->
            error("not used: ${m.name}")
        } as AppsRepository
        // A local factory makes the second view model a fresh instance sharing only the dao and
        // its database, as a later visit would.
        fun screen() = RemoteConfigurationViewModel(
            streamsOn(),
            AppRepositoryHolder(apps), AppKeyConfigForUser(dao), AppKeyConfigHolder(dao),
            AppKeyConfigForCarrier(dao), AppKeyConfigForLogin(dao), logger
        )
        val first = screen()
        first.loadAppKeyConfigurations()
        first.bindKeyConfiguration(AppKeyConfigurationEntity(183, "com.example.first"))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        var saved = false
        // The callback flag shows that saving completed, and idling the looper first lets a posted
        // completion run.
        first.saveAppKeyConfigurations { saved = true }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(saved)

        val next = screen()
        next.loadAppKeyConfigurations()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // Compared as key code and package pairs, the only fields the binding sets.
        assertEquals(listOf(183 to "com.example.first"), next.getAppKeyConfigurations().map { it.keyCode to it.packageName })
        db.close()
    }
}
