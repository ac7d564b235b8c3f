/*
 * Checks that ResourceStringResolver reads strings from the app's resources, and that an
 * AuthoritiesProvider built on it returns the application's package name.
 */
package contract

import app.platform.AuthoritiesProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringResolverTest {

    @Test
    fun theAuthoritiesComeFromTheAppResources() {
        val app = RuntimeEnvironment.getApplication()
        val resolver = ResourceStringResolver(app)

        assertEquals("TV App", resolver.getString(com.milevo.tvapp.R.string.app_name))
        assertEquals(app.packageName, AuthoritiesProvider(resolver).getPackageName())
    }
}
