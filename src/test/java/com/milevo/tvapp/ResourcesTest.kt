/*
 * Checks under Robolectric that aapt-built resources load: the app name resolves to "TV App", and
 * a library layout resolves through the app's R and opens as a parser.
 */
package com.milevo.tvapp

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun resourcesBuiltByAaptLoadUnderRobolectric() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("TV App", context.getString(R.string.app_name))
        // library resources merged into the app's R
        context.resources.getLayout(R.layout.lb_browse_fragment).close()
    }
}
