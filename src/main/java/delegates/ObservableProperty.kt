package delegates

import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a read/write property that calls callback
 * functions when changing its value.
 *
 * @param initialValue the initial value of the property.
 */
public abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    private var value = initialValue

    /**
     * The callback which is called before a change to the property value is attempted.
     * The value of the property hasn't been changed yet, when this callback is invoked.
     * If the callback returns `true` the value of the property is being set to the new value,
     * and if the callback returns `false` the new value is discarded and the property remains its old value.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /**
     * The callback which is called after the change of the property is made. The value of the property
     * has already been changed when this callback is invoked.
     */
    public open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T): Unit {}

    /**
     * thisRef is ignored, so one delegate instance holds a single value shared by every owner it
     * is attached to.
     */
    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    /**
     * A false from beforeChange discards the new value, and afterChange is then skipped.
     * afterChange runs even when the new value equals the old one. Reads and writes are not
     * synchronised.
     */
    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
