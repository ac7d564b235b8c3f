/*
 * CreationExtras that starts with a copy of another instance's entries, or empty.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
    constructor() : this(Empty)

    init {
        map.putAll(initialExtras.map)
    }
}
