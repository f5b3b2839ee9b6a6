/*
 * Stand-in for the native library thresh_sig_wasm, for the tests and the example: thresh_sig_wasm.c
 * hands each call of MPCNative to the function of the same name here. It stands in for the
 * co-signing server too: no endpoint is contacted, the whole key is held here and signs alone
 * (threshold signing is not rebuilt), and of an AuthParam only an empty token is refused. Every
 * call answers its result, or an error reply {"error_code", "message"}; none throws.
 */
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.bouncycastle.util.BigIntegers
import org.bouncycastle.util.encoders.Hex
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Each exported function runs its work through reply, which passes a String result through as is,
 * encodes any other result with Gson, and turns a thrown exception into a 500 reply. An ECDSA key
 * is a JSON map of an id and two hex shares, which share reads back and ecdsaSecret sums mod n.
 * Because ecdsaRotate adds a random t to one share and subtracts it from the other, the id, the
 * secret and the public key all stay the same.
 */
private val gson = Gson()
private val random = SecureRandom()
private val secp256k1 = CustomNamedCurves.getByName("secp256k1")
private val n = secp256k1.n

private fun reply(auth: String? = null, work: () -> Any): String = try {
    if (auth != null && field(auth, "token").isEmpty()) {
        gson.toJson(mapOf("error_code" to 401, "message" to "invalid token"))
    } else {
        work().let { it as? String ?: gson.toJson(it) }
    }
} catch (e: Exception) {
    gson.toJson(mapOf("error_code" to 500, "message" to e.toString()))
}

private fun field(json: String, name: String) = JsonParser.parseString(json).asJsonObject[name].asString

private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

private fun scalar() = BigInteger(256, random).mod(n)

private fun share(key: String, name: String) = BigInteger(field(field(key, name), "share"), 16)

private fun ecdsaSecret(key: String) = share(key, "master_key").add(share(key, "child_key")).mod(n)

// The private key is the sum of the two shares mod n.
private fun ecdsaKey(id: String, master: BigInteger, child: BigInteger) = mapOf(
    "id" to id,
    "master_key" to gson.toJson(mapOf("share" to master.toString(16))),
    "child_key" to gson.toJson(mapOf("share" to child.toString(16)))
)

// r, s and recid, 65 bytes, with low s.
private fun ecdsaSignature(hash: ByteArray, secret: BigInteger): ByteArray {
    val k = scalar()
    val point = secp256k1.g.multiply(k).normalize()
    val r = point.affineXCoord.toBigInteger().mod(n)
    val s = k.modInverse(n).multiply(BigInteger(1, hash).add(r.multiply(secret))).mod(n)
    val odd = point.affineYCoord.testBitZero()
    val high = s > n.shiftRight(1)
    return BigIntegers.asUnsignedByteArray(32, r) + BigIntegers.asUnsignedByteArray(32, if (high) n - s else s) +
        (if (odd != high) 1 else 0).toByte()
}

private fun aes(mode: Int, password: String, nonce: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply {
    init(mode, SecretKeySpec(sha256(password.toByteArray()), "AES"), GCMParameterSpec(128, nonce))
}

fun hashPassword(password: String, salt: String) = reply {
    val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), 100_000, 256)
    Hex.toHexString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded)
}

fun encrypt(text: String, password: String) = reply {
    val nonce = ByteArray(12).also(random::nextBytes)
    Base64.getEncoder().encodeToString(nonce + aes(Cipher.ENCRYPT_MODE, password, nonce).doFinal(text.toByteArray()))
}

fun decrypt(ciphertext: String, password: String) = reply {
    val bytes = Base64.getDecoder().decode(ciphertext)
    String(aes(Cipher.DECRYPT_MODE, password, bytes.copyOf(12)).doFinal(bytes, 12, bytes.size - 12))
}

fun ecdsaKeygen(endpoint: String, auth: String) = reply(auth) {
    ecdsaKey(UUID.randomUUID().toString(), scalar(), scalar())
}

fun ecdsaPub(key: String) = reply {
    Hex.toHexString(secp256k1.g.multiply(ecdsaSecret(key)).getEncoded(true))
}

fun ecdsaSign(endpoint: String, auth: String, message: String, key: String, uniq: String) = reply(auth) {
    val signature = ecdsaSignature(sha256(message.toByteArray()), ecdsaSecret(key))
    mapOf("r" to Hex.toHexString(signature, 0, 32), "s" to Hex.toHexString(signature, 32, 32), "recid" to signature[64])
}

fun ecdsaSignTx(endpoint: String, auth: String, txHex: String, key: String) = reply(auth) {
    val tx = Hex.decode(txHex)
    Hex.toHexString(tx + ecdsaSignature(sha256(tx), ecdsaSecret(key)))
}

fun ecdsaRotate(endpoint: String, auth: String, key: String) = reply(auth) {
    val t = scalar()
    ecdsaKey(field(key, "id"), share(key, "master_key").add(t).mod(n), share(key, "child_key").subtract(t).mod(n))
}

fun eddsaKeygen(endpoint: String, auth: String) = reply(auth) {
    val secret = Ed25519PrivateKeyParameters(random)
    mapOf(
        "id" to UUID.randomUUID().toString(),
        "key_agg" to gson.toJson(mapOf("apk" to mapOf("bytes_str" to Hex.toHexString(secret.generatePublicKey().encoded)))),
        "key_pair" to gson.toJson(mapOf("secret" to Hex.toHexString(secret.encoded)))
    )
}

fun eddsaSign(endpoint: String, auth: String, message: String, key: String) = reply(auth) {
    val bytes = message.toByteArray()
    val signature = Ed25519Signer().run {
        init(true, Ed25519PrivateKeyParameters(Hex.decode(field(field(key, "key_pair"), "secret"))))
        update(bytes, 0, bytes.size)
        generateSignature()
    }
    mapOf("R" to mapOf("bytes_str" to Hex.toHexString(signature, 0, 32)), "s" to Hex.toHexString(signature, 32, 32))
}
