/*
 * Fixes which replies ServerErrorHandler treats as errors. A JSON reply with error_code 401 and a
 * message makes checkAndThrow throw ServerException with that code, message, path and extra. parse
 * gives null, and checkAndThrow returns normally, for code 0, for an empty or missing message, and
 * for text that is not JSON.
 */
package com.zendetor.mpc

import com.google.gson.JsonParser
import com.zendetor.mpc.data.ServerException
import com.zendetor.mpc.utils.ServerErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ServerErrorHandlerTest {
    @Test
    fun errorReplyThrowsWithItsFields() {
        val reply = """{"error_code":401,"message":"invalid token","path":"/sign","extra":{"retry":false}}"""
        val e = assertThrows(ServerException::class.java) { ServerErrorHandler.checkAndThrow(reply) }
        assertEquals(401, e.code)
        assertEquals("invalid token", e.message)
        assertEquals("/sign", e.path)
        // Gson's JsonElement compares by structure, so extra must hold the same nested object, not
        // the same string.
        assertEquals(JsonParser.parseString("""{"retry":false}"""), e.extra)
    }

    @Test
    fun otherRepliesPass() {
        for (reply in listOf(
            """{"error_code":0,"message":"ok"}""",
            """{"error_code":500,"message":""}""",
            """{"error_code":500}""",
            "02a1b2c3 not json"
        )) {
            // The reply is the failure message, so a failing case names its input.
            assertNull(reply, ServerErrorHandler.parse(reply))
            ServerErrorHandler.checkAndThrow(reply)
        }
    }
}
