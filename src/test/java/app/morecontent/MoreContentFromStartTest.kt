package app.morecontent

import app.addon.UnsubscribedAddonDetailFragment
import com.milevo.tvapp.TVUpApplication
import com.milevo.tvapp.view.home.HomeActivityCoordinator.Command
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import start.FromStart
import start.Launch

/** Add-ons from the program's start (issue 11); the more content and apps pages wait for the home menu. */
class MoreContentFromStartTest : FromStart() {

    /** An add-on the user lacks opens its detail; its paid plan is asked for at the backend. */
    @Test
    fun anUnsubscribedAddonOpensItsDetailAndAsksForItsPlan() {
        val home = Launch.home(standIn)
        val component = (home.application as TVUpApplication).internalAppComponent
        val addon = component.userRepository.getAddonDetails().blockingGet().first { it.id == "addon-cine" }
        home.homeActivityCoordinator.dispatch(Command.OpenAddonDetails(addon))
        Launch.idle(1500)
        val detail = home.supportFragmentManager.fragments.filterIsInstance<UnsubscribedAddonDetailFragment>().single()
        assertEquals("Todo el cine clásico", detail.binding!!.subtitleText.text.toString())

        detail.binding!!.actionBt.performClick()
        Launch.idle(1500)
        assertEquals(listOf("plan-cine"), standIn.addonPlanRequests)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("ConfirmationFragment"))
    }
}
