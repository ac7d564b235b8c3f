package app.network2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.milevo.android.data.model.Event
import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.persistance.db.InternalDatabase
import com.milevo.tvapp.R
import com.milevo.tvapp.view.home.HomeActivity
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import com.milevo.tvapp.view.search.AdvancedSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import start.FromStart
import start.Launch

/** The app and its backend from the program's start: token refresh, forbidden state. */
class NetworkFromStartTest : FromStart() {

    private fun storedToken() = InternalDatabase.getDatabase(RuntimeEnvironment.getApplication()).userDao
        .getSecureAccess().subscribeOn(Schedulers.io()).blockingGet()?.token

    /** Searches on the on-screen keyboard (an authenticated backend call) and gives the events' titles found. */
    private fun search(home: HomeActivity, text: String): List<String?> {
        val search = Launch.search(home, text)
        // The answer may wait for a token refresh: up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        do Launch.idle(500) while (search.binding!!.gridsView.eventsAdapter.let { it == null || it.size() == 0 } && System.currentTimeMillis() < deadline)
        val events = search.binding!!.gridsView.eventsAdapter!!
        return (0 until events.size()).map { (events.get(it) as Event).title }
    }

    /** With the TV's token expired, a search still finds its show: the token is refreshed through the device API and the call retried. */
    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        val home = Launch.home(standIn)
        val before = storedToken()
        standIn.expireTokens()
        val titles = search(home, "CONCURSO")
        assertTrue("$titles", "Concurso" in titles)
        assertNotEquals(before, storedToken())
    }

    /** A 403 with the account's state (114, suspended) opens the forbidden-state screen with that state. */
    @Test
    fun aForbiddenAnswerBecomesTheForbiddenAccountState() {
        val home = Launch.home(standIn)
        standIn.setAccountState("demo@example.com", "114")
        try {
            search(home, "CONCURSO")
        } finally {
            standIn.setAccountState("demo@example.com", "active")
        }
        val next = org.robolectric.Shadows.shadowOf(home).nextStartedActivity
        assertEquals("com.milevo.tvapp.view.accountstate.ForbiddenAccountStateActivity", next?.component?.className)
        val state = next!!.getSerializableExtra("account_state_key") as ForbiddenAccountState
        assertEquals(ForbiddenAccountState.ErrorType.UserSuspended, state.error)
    }
}
