package app.error

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.milevo.tvapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ErrorFragmentTest {

    @Test
    fun aLinkInTheMessageIsShownAsAQrCodeAndTheButtonRetriesAConnectionError() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Leanback)
        val activity = controller.setup().get()
        val config = ErrorViewConfig(
            "No connection. Help: https://help.example.test/network",
            ErrorViewConfig.ErrorType.ConnectionError,
            ErrorViewConfig.ErrorAction.Primary("Retry"),
            null
        )
        val fragment = ErrorFragment.create(config)
        var retried = 0
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.resultLiveData.observeForever { event ->
            ErrorActionHandler(fragment, activity.supportFragmentManager, { retried++ }, null)(event.content)
        }

        val size = activity.resources.getDimensionPixelSize(R.dimen.qrcode_size)
        assertEquals(View.VISIBLE, fragment.binding.image.visibility)
        assertNotNull(fragment.binding.image.drawable)
        assertEquals(size, fragment.binding.image.drawable.intrinsicWidth)
        assertEquals(View.GONE, fragment.binding.buttonSecondaryBT.visibility)

        fragment.binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retried)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
