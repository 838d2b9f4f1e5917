/*
 * Represents an outcome as Success with non-null data or Error with an exception, so a when over
 * it needs no else branch.
 */
package de.veltevan.android.module.networkingwallet.core.model

sealed class ResultModel<out T : Any> {
    data class Success<out T : Any>(val data: T) : ResultModel<T>()

    /**
     * Using Nothing lets one Error value fit any ResultModel<T> through the covariant out
     * parameter.
     */
    data class Error(val exception: Exception) : ResultModel<Nothing>()

    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
    }
}
