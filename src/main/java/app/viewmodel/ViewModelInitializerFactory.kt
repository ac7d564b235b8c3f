/*
 * Creates ViewModels by matching the requested class against the given initializers and calling
 * the matching factory with the extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every initializer whose class equals modelClass exactly has its factory called, and the
        // last result is kept. Subclasses do not match, and no match throws
        // IllegalArgumentException.
        val vm = initializers.fold(null as? ViewModel) {  result: ViewModel?, i ->
            if (i.viewModelClass == modelClass) {
                i.factory(extras) as? ViewModel
            } else {
                result
            }
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")

        return vm as T
    }
}
