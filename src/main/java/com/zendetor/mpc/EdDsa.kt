package com.zendetor.mpc

import com.google.gson.JsonObject
import com.zendetor.base.utils.HexUtils
import com.zendetor.mpc.data.AuthParam
import com.zendetor.mpc.data.EdDsaData
import com.zendetor.mpc.data.EdDsaDataBackup
import com.zendetor.mpc.data.EdDsaSign
import com.zendetor.mpc.data.KeyAgg
import com.zendetor.mpc.utils.JSON
import com.zendetor.mpc.utils.ServerErrorHandler
import com.zendetor.mpc.utils.parse
import com.zendetor.mpc.utils.stringify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds keyAgg and keyPair as JSON text. from() and to() convert between this form and a backup in
 * which both are nested JSON objects rather than quoted strings.
 */
class EdDsa(private val id: String, private val keyAgg:String, private val keyPair: String) {
    companion object {
        // Generate a new EdDSA key using the server's information.
        suspend fun gen(endpoint: String, authParam: AuthParam): EdDsa {
            // Keygen goes through the native layer to the endpoint, so it runs on the IO
            // dispatcher instead of the caller's thread.
            return withContext(Dispatchers.IO) {

                // Generate EdDSA key via MPC service.
                val key = MPCNative.eddsaKeygen(endpoint, JSON.stringify(authParam))

                // Check for errors returned from the server.
                ServerErrorHandler.checkAndThrow(key)

                // Parse the result to get the key data.
                val genData = JSON.parse<EdDsaData>(key)
                // Create a new EdDsa instance with the generated data.
                EdDsa(
                    genData.id, genData.keyAgg, genData.keyPair
                )
            }
        }

        // Use an existing EdDSA key to create a new instance of the EdDsa class.
        fun from(key: String): EdDsa {
            // Parse the key to extract key data.
            val data = JSON.parse<EdDsaDataBackup>(key)
            // Return a new EdDsa instance from the existing data.
            return EdDsa(data.id, JSON.stringify(data.keyAgg), JSON.stringify(data.keyPair))
        }
    }

    // Convert the EdDsa instance back to a string representation.
    fun to(): String {
        // Create a EdDsaDataBackup object from the current instance.
        return JSON.stringify(EdDsaDataBackup(id, JSON.parse<JsonObject>(keyAgg), JSON.parse<JsonObject>(keyPair)))
    }

    // Retrieve the public key.
    fun pub(): ByteArray {
        // Parse the keyAgg field to retrieve the public key.
        val keyAgg = JSON.parse<KeyAgg>(keyAgg)
        // Decode the public key from hex string to byte array.
        return HexUtils.decode(keyAgg.apk.bytesStr)
    }

    // Sign a message with the EdDSA key.
    suspend fun sign(endpoint: String, authParams: AuthParam, message: String): EdDsaSign {
        // The stored strings are repacked into EdDsaData on each call because the native signer
        // takes the whole key as one JSON string. The result is checked for a server error before
        // it is parsed as a signature.
        return withContext(Dispatchers.IO) {
            // Stringify the EdDSA data.
            val key = JSON.stringify(EdDsaData(id, keyAgg, keyPair))

            // Call the eddsaSign method in MPCNative with message parameters.
            val result = MPCNative.eddsaSign(endpoint, JSON.stringify(authParams), message, key)

            // Check for server errors.
            ServerErrorHandler.checkAndThrow(result)

            // Parse the result to get the EdDSA signature.
            JSON.parse<EdDsaSign>(result)
        }
    }
}
