/*
 * Has the same fields as EdDsaData, but the keys are JSON objects under camelCase names, so the
 * two JSON forms differ.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class EdDsaDataBackup(
    @SerializedName("id") val id: String,
    @SerializedName("keyAgg") val keyAgg: JsonObject,
    @SerializedName("keyPair") val keyPair: JsonObject
)
