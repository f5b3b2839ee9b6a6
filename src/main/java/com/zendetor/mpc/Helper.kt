/*
 * Each helper passes its arguments to one MPCNative call and returns that call's string unchanged,
 * once ServerErrorHandler.checkAndThrow has inspected it.
 */
package com.zendetor.mpc

import com.zendetor.mpc.utils.ServerErrorHandler

object Helper {

    // Generate key
    fun generateKey(password: String, uuid: String): String {
        val result = MPCNative.hashPassword(password, uuid)
        // The native string reaches the caller only after checkAndThrow returns normally, so a
        // result that the handler rejects ends the call instead of being returned.
        ServerErrorHandler.checkAndThrow(result)
        return result
    }

    // Decrypt data
    fun decryptData(ciphertext: String, key: String): String {
        val result = MPCNative.decrypt(ciphertext, key)
        ServerErrorHandler.checkAndThrow(result)
        return result
    }

    // Encrypt data
    fun encryptData(plaintext: String, key: String): String {
        val result = MPCNative.encrypt(plaintext, key)
        ServerErrorHandler.checkAndThrow(result)
        return result
    }
}
