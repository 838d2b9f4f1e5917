/*
 * Turns a ResultModel<Unit> into an AuthResult<Unit>.
 */
package de.veltevan.android.module.networkingwallet.mappers.okp

import result.AuthResult
import de.veltevan.android.module.networkingwallet.core.model.ResultModel

internal class ResultModelMapper {
    fun mapModel(model: ResultModel<Unit>): AuthResult<Unit> {
        // Any case other than Success becomes a Failure whose exception message is the model's
        // toString text.
        return when (model) {
            is ResultModel.Success -> AuthResult.Success(model.data)
            else -> AuthResult.Failure(Exception(model.toString()))
        }
    }
}
