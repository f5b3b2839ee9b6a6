/*
 * Carries a server error as an IOException; since message is overridden, reading it yields the
 * bare text, not the combined string.
 */
package com.zendetor.mpc.data

import androidx.annotation.Keep
import com.google.gson.JsonElement
import java.io.IOException

@Keep
data class ServerException(
    override val message: String,
    val code: Int,
    val path: String?,
    val extra: JsonElement?
) : IOException("$message, code: $code, extra: $extra, path: $path") {
    /**
     * Reports message and extra only, leaving out code and path.
     */
    fun getExceptionMessage(): String {
        return "message:$message extra: $extra "
    }
}
