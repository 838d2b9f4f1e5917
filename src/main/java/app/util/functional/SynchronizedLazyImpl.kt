/*
 * Caches a value computed on the first read of value, and a null lock argument makes the instance
 * its own lock.
 */
package app.util.functional

import java.io.Serializable

// Double-checked locking on [lock]: the initializer runs at most once and is released afterwards.
internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>,
    Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * A sentinel marks the not-yet-computed state; volatile lets the unlocked fast path see a
     * value another thread published.
     */
    @Volatile private var _value: Any? = UninitializedValue
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again under the lock because another thread may have initialized between
                // the first read and acquiring it.
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    (_v2 as T)
                }
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    /**
     * Avoids forcing initialization just to print.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
