/*
 * Checks how CommonViewModel's showError handles two kinds of error: a forbidden-account exception
 * is only logged, while a plain IllegalStateException also becomes the error event's content. Both
 * calls share one view model and one logger, so the last check sees both errors in the order they
 * were passed.
 */
package viewmodel

import com.milevo.android.data.model.ForbiddenAccountState
import com.milevo.android.data.network.exception.ForbiddenAccountStateException
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonViewModelTest {

    /**
     * Filled only by logThrowable; the other logger methods discard their input.
     */
    private val logged = mutableListOf<Throwable>()

    private val logger = object : Logger2 {
        override fun setProperty(property: Logger2.Property) {}
        override fun log(tag: String, message: String, level: Logger2.LogLevel) {}
        override fun logThrowable(t: Throwable) { logged += t }
    }

    /**
     * A bare subclass, so the test exercises CommonViewModel's behaviour through a concrete type.
     */
    private class ScreenViewModel(logger: Logger2) : CommonViewModel(logger)

    @Test
    fun aForbiddenAccountErrorIsLoggedButNotShown() {
        val viewModel = ScreenViewModel(logger)
        val forbidden = ForbiddenAccountStateException(ForbiddenAccountState.ErrorType.UserSuspended)

        viewModel.showError(forbidden)
        assertNull(viewModel.errorEvent.value)

        val failure = IllegalStateException("offline")
        viewModel.showError(failure)
        assertEquals(failure, viewModel.errorEvent.value?.content)
        assertEquals(listOf(forbidden, failure), logged)
    }
}
