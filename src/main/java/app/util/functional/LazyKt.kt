/*
 * Creates lazy values that compute once under a lock.
 */
package app.util.functional

public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
