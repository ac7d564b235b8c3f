/*
 * Checks Session's root and child rules through a subclass that adds nothing. A child created
 * under a READY root starts READY with the root's token as its root. A child already STOPPED stays
 * STOPPED when the root moves to WILL_STOP, and an EXPIRED root is inactive.
 */
package com.npaw.shared.core.sessions

import com.npaw.shared.core.nqs.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * Adds no behaviour, so the test exercises Session's own rules.
     */
    private class Plain(config: Config, root: Session?) : Session(config, root)

    @Test
    fun childrenFollowTheirRootAndAStoppedChildIgnoresItLater() {
        val root = Plain(Config(token = "root-code", sessionTime = 30), null)
        root.updateState(Session.State.READY)
        val late = Plain(Config(), root)
        // A child added to a READY root catches up at once and takes the root's config.
        assertEquals(Session.State.READY, late.state)
        assertEquals("root-code", late.root)
        assertTrue(late.isActive())

        late.updateState(Session.State.STOPPED)
        root.updateState(Session.State.WILL_STOP)
        assertEquals(Session.State.STOPPED, late.state)
        /**
         * The single child is STOPPED, so all children count as done.
         */
        assertTrue(root.areAllChildrenDone())

        root.updateState(Session.State.EXPIRED)
        assertFalse(root.isActive())
        assertTrue(root.isExpired())
    }
}
