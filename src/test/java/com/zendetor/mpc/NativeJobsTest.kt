/*
 * Runs the Helper, Ecdsa and EdDsa jobs end to end and checks their output independently with
 * Bouncy Castle. ECDSA signatures are verified on secp256k1 against the SHA-256 of the signed
 * bytes. Ed25519 signatures are verified over the raw message. Every test makes its own key with
 * gen, so tests share only the fixed endpoint and auth. Suspend calls run inside runBlocking.
 */
package com.zendetor.mpc

import com.zendetor.mpc.data.AuthParam
import com.zendetor.mpc.data.ServerException
import kotlinx.coroutines.runBlocking
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.util.encoders.Hex
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger
import java.security.MessageDigest

class NativeJobsTest {
    private val endpoint = "http://localhost:8080"
    /**
     * The token is non-empty here; emptyTokenIsRefused copies this value with only the token
     * blanked.
     */
    private val auth = AuthParam("token", "project", "client-key", "app", BuildConfig.PN_SDK_VERSION, "device", "mac")

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    /**
     * pub is a SEC1-encoded point, and decodePoint throws if it is malformed or off the curve. r
     * and s are hex parsed as positive integers. A wrong signature returns false rather than
     * throwing.
     */
    private fun ecdsaVerifies(pub: ByteArray, hash: ByteArray, r: String, s: String): Boolean {
        val curve = CustomNamedCurves.getByName("secp256k1")
        val key = ECPublicKeyParameters(curve.curve.decodePoint(pub), ECDomainParameters(curve))
        return ECDSASigner().apply { init(false, key) }.verifySignature(hash, BigInteger(r, 16), BigInteger(s, 16))
    }

    @Test
    fun passwordKeyIsRepeatableAndDependsOnSalt() {
        val key = Helper.generateKey("password", "salt-1")
        assertEquals(key, Helper.generateKey("password", "salt-1"))
        assertNotEquals(key, Helper.generateKey("password", "salt-2"))
    }

    @Test
    fun encryptThenDecrypt() {
        val key = Helper.generateKey("password", "salt")
        val ciphertext = Helper.encryptData("secret text", key)
        assertEquals("secret text", Helper.decryptData(ciphertext, key))
        // Decrypting with a key made from another password must surface as ServerException, not as
        // a cipher exception.
        assertThrows(ServerException::class.java) { Helper.decryptData(ciphertext, Helper.generateKey("other", "salt")) }
    }

    @Test
    fun ecdsaSignVerifiesAgainstPub() = runBlocking {
        val key = Ecdsa.gen(endpoint, auth)
        val signature = key.sign(endpoint, auth, "hello")
        // The signature is checked against the SHA-256 of the UTF-8 bytes of "hello", so sign must
        // hash the message itself.
        assertTrue(ecdsaVerifies(key.pub(), sha256("hello".toByteArray()), signature.r, signature.s))
    }

    @Test
    fun ecdsaSignTxAppendsSignature() = runBlocking {
        val key = Ecdsa.gen(endpoint, auth)
        val tx = "0102abcdef"
        val signed = key.signTx(endpoint, auth, tx)
        assertTrue(signed.startsWith(tx))
        // 130 hex digits are 65 bytes: r, then s, then one more byte. For this 10-digit tx the
        // result is 140 digits, and the last byte is not checked.
        assertEquals(tx.length + 130, signed.length)
        val signature = signed.substring(tx.length)
        // The hash is taken over the decoded transaction bytes, not over its hex text.
        assertTrue(ecdsaVerifies(key.pub(), sha256(Hex.decode(tx)), signature.substring(0, 64), signature.substring(64, 128)))
    }

    @Test
    fun refreshKeepsPubAndChangesBackup() = runBlocking {
        val key = Ecdsa.gen(endpoint, auth)
        val refreshed = key.refresh(endpoint, auth)
        assertArrayEquals(key.pub(), refreshed.pub())
        // Refresh must change what is stored while leaving the public key as it was.
        assertNotEquals(key.to(), refreshed.to())
    }

    @Test
    fun emptyTokenIsRefused() {
        // gen is a suspend function, so it runs in runBlocking inside the lambda, letting
        // assertThrows see the exception it throws.
        assertThrows(ServerException::class.java) { runBlocking { Ecdsa.gen(endpoint, auth.copy(token = "")) } }
    }

    @Test
    fun eddsaSignVerifiesAgainstPub() = runBlocking {
        val key = EdDsa.gen(endpoint, auth)
        val signature = key.sign(endpoint, auth, "hello")
        val verifier = Ed25519Signer().apply { init(false, Ed25519PublicKeyParameters(key.pub())) }
        verifier.update("hello".toByteArray(), 0, 5)
        // An Ed25519 signature is R then s, 32 bytes each, so the two hex parts joined give the 64
        // bytes to verify.
        assertTrue(verifier.verifySignature(Hex.decode(signature.r.bytesStr + signature.s)))
    }
}
