package de.veltevan.appauthentication.authentication.models

import com.google.gson.annotations.SerializedName as c_2

data class CASConfiguration(
    @field:c_2("authorization_endpoint")
    val authorizationEndpoint: String,
    @field:c_2("token_endpoint")
    val tokenEndpoint: String
)
