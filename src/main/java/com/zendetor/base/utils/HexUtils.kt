/*
 * Turns each pair of hex digits into one byte; a trailing odd digit is ignored.
 */
package com.zendetor.base.utils

object HexUtils {
    /**
     * Turns hex text, two digits a byte, into its bytes.
     */
    fun decode(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
