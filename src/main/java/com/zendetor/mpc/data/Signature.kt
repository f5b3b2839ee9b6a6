/*
 * Holds r and s as strings; v is read from JSON recid.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Signature(
    val r: String,
    val s: String,
    @SerializedName("recid") val v: Int
)
