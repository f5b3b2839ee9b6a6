/*
 * Shares one Gson instance that leaves HTML characters unescaped, with extension helpers to parse
 * and serialize.
 */
package com.zendetor.mpc.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

val JSON: Gson = GsonBuilder().disableHtmlEscaping().create()

/**
 * The anonymous TypeToken subclass keeps generic arguments such as List<Foo> when parsing.
 */
inline fun <reified T> Gson.parse(json: String): T = this.fromJson(json, object : TypeToken<T>() {}.type)

inline fun <reified T> Gson.parse(json: JsonElement): T = this.fromJson(json, object : TypeToken<T>() {}.type)

fun Gson.stringify(obj: Any): String = this.toJson(obj)
