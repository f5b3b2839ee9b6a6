/*
 * Holds an id plus key_agg and key_pair values as plain strings, read from snake_case JSON names.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdDsaData(
    @SerializedName("id") val id: String,
    @SerializedName("key_agg") val keyAgg: String,
    @SerializedName("key_pair") val keyPair: String
)
