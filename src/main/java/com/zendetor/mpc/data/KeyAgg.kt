/*
 * Wraps one ByteData field, apk; @Keep stops the shrinker from renaming it.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep

@Keep
data class KeyAgg(
    val apk: ByteData
)
