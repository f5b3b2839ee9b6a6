/*
 * Holds R as ByteData, mapped from uppercase JSON "R", and s as a string.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EdDsaSign(
    @SerializedName("R") val r: ByteData,
    val s: String
)
