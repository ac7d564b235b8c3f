package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observe [LiveData] modification only once.
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
  // Removes itself before invoking the callback, so a value set inside the callback is not
  // delivered to it again.
  val wrapperObserver = object : Observer<T> {
    override fun onChanged(value: T) {
      removeObserver(this)
      observer.invoke(value)
    }
  }
  // Not tied to a lifecycle. If a value is already held, it is delivered immediately.
  observeForever(wrapperObserver)
}

/**
 * Observe consumable events from [LiveData].
 */
fun <T> LiveData<Event2<T>>.observeEvent(lifecycleOwner: LifecycleOwner, observer: (content: T) -> Unit) = observe(
  lifecycleOwner,
  EventObserver(observer)
)

/**
 * The same, with the [LiveData] passed first.
 */
@JvmName("observeEventOf")
fun <T> observeEvent(liveData: LiveData<Event2<T>>, lifecycleOwner: LifecycleOwner, observer: (content: T) -> Unit) =
  liveData.observeEvent(lifecycleOwner, observer)
