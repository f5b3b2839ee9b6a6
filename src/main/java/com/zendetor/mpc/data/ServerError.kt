/*
 * Maps a server error body: error_code becomes code, and path and extra may be absent, with extra
 * holding any JSON value.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class ServerError(
    @SerializedName("error_code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("path") val path: String?,
    @SerializedName("extra") val extra: JsonElement?
)
