/*
 * Creates Failure markers and rethrows the exception a failed Result holds.
 */
package app.util.functional

internal fun createFailure(exception: Throwable): Any =
    Result.Failure(exception)


public fun Result<*>.throwOnFailure() {
    if (value is Result.Failure) throw value.exception
}
