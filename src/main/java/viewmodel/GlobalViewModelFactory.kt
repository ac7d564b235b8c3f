/*
 * Creates view models by looking up the exact requested class and calling its provider.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import inject.DependencyProvider

@Suppress("UNCHECKED_CAST")
class GlobalViewModelFactory(private val viewModelsRegistry: Map<Class<out ViewModel>, DependencyProvider<ViewModel>>) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // A class that is not registered yields null, returned unchecked as T.
    return viewModelsRegistry[modelClass]?.get() as T
  }
}
