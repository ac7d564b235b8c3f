package viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventObserverTest {

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun anEventReachesOnlyTheFirstObserverOnce() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val events = MutableLiveData<Event<String>>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        events.observeEvent(owner) { first += it }
        events.value = Event("pin")
        // A later observer gets the held value, but the event was handled already.
        events.observeEvent(owner) { second += it }
        events.value = Event("menu")

        assertEquals(listOf("pin", "menu"), first)
        assertEquals(emptyList<String>(), second)
    }
}
