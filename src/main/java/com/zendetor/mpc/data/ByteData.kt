package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Byte data in string format.
 */
@Keep
data class ByteData(
    @SerializedName("bytes_str")
    val bytesStr: String
)
