/*
 * Holds either a plain success value or a Failure wrapping an exception in one inline field; a
 * result counts as failed exactly when that field is a Failure, and two Failures are equal when
 * their exceptions are equal.
 */
package app.util.functional

import java.io.Serializable

@JvmInline
public value class Result<out T> internal constructor(
    internal val value: Any?
): Serializable{

    public class Failure(
        @JvmField
        public val exception: Throwable
    ): Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    public fun isSuccess(): Boolean = value !is Failure

    public fun isFailure(): Boolean = value is Failure

    public fun exceptionOrNull(): Throwable? = (value as? Failure)?.exception

    companion object


}
