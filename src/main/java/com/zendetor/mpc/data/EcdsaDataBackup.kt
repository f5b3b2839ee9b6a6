/*
 * Pairs an id with master and child keys held as raw JSON objects.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class EcdsaDataBackup(
    val id: String,
    val masterKey: JsonObject,
    val childKey: JsonObject
)
