/*
 * Turns a server response string into a ServerError when it looks like one, and maps that error to
 * a ServerException to return or throw.
 */
package com.zendetor.mpc.utils

import com.zendetor.mpc.data.ServerError
import com.zendetor.mpc.data.ServerException

object ServerErrorHandler {
    fun parse(data: String): ServerError? = try {
        // Only a nonzero code with a non-empty message counts as an error; anything else,
        // including malformed JSON, yields null.
        JSON.parse<ServerError>(data).takeIf { it.code != 0 && !it.message.isNullOrEmpty() }
    } catch (e: Exception) {
        null
    }

    fun checkAndThrow(data: String) {
        parse(data)?.let {
            throw getException(it)
        }
    }

    fun getException(error: ServerError): ServerException {
        return ServerException(
            message = error.message,
            code = error.code,
            path = error.path,
            extra = error.extra
        )
    }

    fun throwException(error: ServerError): ServerException {
        throw ServerException(
            message = error.message,
            code = error.code,
            path = error.path,
            extra = error.extra
        )
    }
}
