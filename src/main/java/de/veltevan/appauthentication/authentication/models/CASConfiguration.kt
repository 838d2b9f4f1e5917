package de.veltevan.appauthentication.authentication.models

import m6.c_2

data class CASConfiguration(
    @field:c_2("authorization_endpoint")
    val authorizationEndpoint: String,
    @field:c_2("token_endpoint")
    val tokenEndpoint: String
)
