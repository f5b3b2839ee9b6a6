/*
 * Example of an app that uses the library: takes a password, a token and one or more messages from
 * the command line and prints the result of each job. The README tells how to run it.
 */
import com.zendetor.mpc.BuildConfig
import com.zendetor.mpc.Ecdsa
import com.zendetor.mpc.EdDsa
import com.zendetor.mpc.Helper
import com.zendetor.mpc.data.AuthParam
import com.zendetor.mpc.data.ServerException
import java.util.UUID
import kotlin.system.exitProcess

/**
 * Each byte becomes two lowercase hex digits; `%x` prints a negative Byte as unsigned, so
 * byteArrayOf(0, -1) gives "00ff".
 */
private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

suspend fun main(args: Array<String>) {
    // At least one message is required, so messages[0] below always exists.
    if (args.size < 3) {
        println("usage: <password> <token> <message>...")
        exitProcess(1)
    }
    val (password, token) = args
    val messages = args.drop(2)
    try {
        // The salt is a new random UUID that is never kept, so this key, and anything encrypted
        // with it, can only be reproduced within this run.
        val key = Helper.generateKey(password, UUID.randomUUID().toString())
        println("derived key: $key")
        // Only the first message goes through the encrypt and decrypt round trip.
        val ciphertext = Helper.encryptData(messages[0], key)
        println("encrypted: $ciphertext")
        println("decrypted: ${Helper.decryptData(ciphertext, key)}")

        val endpoint = "http://localhost:8080"
        val auth = AuthParam(token, "example-project", "example-client-key", "example-app",
            BuildConfig.PN_SDK_VERSION, "example-device", "example-mac")

        val ecdsa = Ecdsa.gen(endpoint, auth)
        println("ECDSA pub: ${ecdsa.pub().toHex()}")
        for (message in messages) println("ECDSA sign \"$message\": ${ecdsa.sign(endpoint, auth, message)}")
        // signTx takes hex text, so the first message's bytes are hex-encoded first.
        println("ECDSA signTx: ${ecdsa.signTx(endpoint, auth, messages[0].toByteArray().toHex())}")
        // refresh returns a new key object, and only the refreshed key is used from here on.
        val refreshed = ecdsa.refresh(endpoint, auth)
        println("ECDSA pub after refresh: ${refreshed.pub().toHex()}")
        val ecdsaBackup = refreshed.to()
        println("ECDSA backup: $ecdsaBackup")
        // Restoring the backup and printing its pub lets this line be checked against the pub
        // printed after refresh.
        println("ECDSA pub of the restored key: ${Ecdsa.from(ecdsaBackup).pub().toHex()}")

        val eddsa = EdDsa.gen(endpoint, auth)
        println("EdDSA pub: ${eddsa.pub().toHex()}")
        for (message in messages) println("EdDSA sign \"$message\": ${eddsa.sign(endpoint, auth, message)}")
        val eddsaBackup = eddsa.to()
        println("EdDSA backup: $eddsaBackup")
        println("EdDSA pub of the restored key: ${EdDsa.from(eddsaBackup).pub().toHex()}")
    } catch (e: ServerException) {
        println("refused: ${e.message} (code ${e.code})")
        exitProcess(1)
    }
}
