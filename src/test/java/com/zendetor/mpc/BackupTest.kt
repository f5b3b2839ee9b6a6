/*
 * Checks that a key backup read by from() comes back unchanged as text from to(), with no server
 * call, and that an EdDSA key's pub() is the hex-decoded apk bytes_str.
 */
package com.zendetor.mpc

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class BackupTest {
    @Test
    fun ecdsaBackupRoundTrip() {
        val backup = """{"id":"k1","masterKey":{"share":"0a","x":{"y":"1"}},"childKey":{"share":"0b"}}"""
        assertEquals(backup, Ecdsa.from(backup).to())
    }

    @Test
    fun eddsaBackupRoundTripAndPub() {
        // This decodes to 32 bytes, and "ff" becomes -1 as a signed Byte.
        val apk = "00ff" + "7f".repeat(30)
        val backup = """{"id":"k2","keyAgg":{"apk":{"bytes_str":"$apk"}},"keyPair":{"secret":"01"}}"""
        val key = EdDsa.from(backup)
        assertEquals(backup, key.to())
        assertArrayEquals(byteArrayOf(0, -1) + ByteArray(30) { 0x7f }, key.pub())
    }
}
