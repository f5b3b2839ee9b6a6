/*
 * Holds an ECDSA key share as three strings (an id plus master and child key JSON) and passes it
 * to MPCNative for key generation, public key lookup, message signing, transaction signing and key
 * rotation. Each native call runs on Dispatchers.IO and receives the share as one JSON string
 * built by the private key property. Each native response except the public key goes through
 * ServerErrorHandler.checkAndThrow before it is used. Instances come from gen, from or refresh,
 * and to() and from() convert to and from a backup string.
 */
package com.zendetor.mpc

import com.google.gson.JsonObject
import com.zendetor.base.utils.HexUtils
import com.zendetor.mpc.data.AuthParam
import com.zendetor.mpc.data.EcdsaData
import com.zendetor.mpc.data.EcdsaDataBackup
import com.zendetor.mpc.data.Signature
import com.zendetor.mpc.utils.JSON
import com.zendetor.mpc.utils.ServerErrorHandler
import com.zendetor.mpc.utils.parse
import com.zendetor.mpc.utils.stringify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Ecdsa(
    private val id: String,
    private val masterKey: String,
    private val childKey: String,
) {
    /**
     * convert Ecdsa instance to backup string
     */
    fun to(): String {
        // The master and child keys are parsed into JsonObject so the backup nests them as objects
        // rather than quoted strings, which means both fields must hold JSON object text.
        return JSON.stringify(
            EcdsaDataBackup(
                id, JSON.parse<JsonObject>(masterKey), JSON.parse<JsonObject>(childKey)
            )
        )
    }

    /**
     *  get public key of MPC
     */
    suspend fun pub(): ByteArray {
        return withContext(Dispatchers.IO) {
            // The native call returns the public key as hex, which is decoded into raw bytes here.
            val pubHex = MPCNative.ecdsaPub(key)
            HexUtils.decode(pubHex)
        }
    }

    /**
     * sign a message
     */
    suspend fun sign(
        endpoint: String,
        authParam: AuthParam,
        message: String,
        uniq: Boolean = false
    ): Signature {
        return withContext(Dispatchers.IO) {
            // The auth parameters, the key share and the uniq flag all cross into native code as
            // strings, with uniq sent as "true" or "false".
            val signatureJson = MPCNative.ecdsaSign(
                endpoint,
                JSON.stringify(authParam),
                message,
                key,
                uniq.toString()
            )
            ServerErrorHandler.checkAndThrow(signatureJson)
            JSON.parse<Signature>(signatureJson)
        }
    }


    suspend fun signTx(endpoint: String, authParam: AuthParam, txData: String): String {
        return withContext(Dispatchers.IO) {
            val txHex = MPCNative.ecdsaSignTx(
                endpoint,
                JSON.stringify(authParam),
                txData,
                key
            )
            ServerErrorHandler.checkAndThrow(txHex)
            // Once the check passes, the native result is returned as-is without parsing.
            txHex
        }
    }

    /**
     * refresh a ecdsaKey and return a new ecdsaKey instance
     */
    suspend fun refresh(endpoint: String, authParam: AuthParam): Ecdsa {
        return withContext(Dispatchers.IO) {
            val newKey = MPCNative.ecdsaRotate(endpoint, JSON.stringify(authParam), key)
            ServerErrorHandler.checkAndThrow(newKey)
            val genData = JSON.parse<EcdsaData>(newKey)
            // The rotated share becomes a new instance, and this instance still holds the old key
            // strings.
            return@withContext Ecdsa(
                genData.id,
                genData.masterKey,
                genData.childKey
            )
        }
    }


    /**
     * This property is rebuilt on every access, so each native call gets the current fields
     * serialized as EcdsaData.
     */
    private val key: String
        get() {
            return JSON.stringify(
                EcdsaData(
                    id, masterKey, childKey
                )
            )
        }

    companion object {
        /**
         * generate a new ecdsaKey instance by key generation
         */
        suspend fun gen(endpoint: String, authParam: AuthParam): Ecdsa {
            return withContext(Dispatchers.IO) {
                val key = MPCNative.ecdsaKeygen(endpoint, JSON.stringify(authParam))
                ServerErrorHandler.checkAndThrow(key)
                val genData = JSON.parse<EcdsaData>(key)
                return@withContext Ecdsa(
                    genData.id,
                    genData.masterKey,
                    genData.childKey
                )
            }
        }

        /**
         * generate a ecdsaKey instance by using backup string
         */
        fun from(key: String): Ecdsa {
            // This reverses to() by turning the nested master and child key objects back into JSON
            // strings.
            val data = JSON.parse<EcdsaDataBackup>(key)
            return Ecdsa(
                data.id, JSON.stringify(data.masterKey), JSON.stringify(data.childKey)
            )
        }
    }
}
