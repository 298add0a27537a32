/*
 * Parses JSON with Gson into a type fixed at the call site. Any exception is printed and returned
 * as null, so callers cannot tell bad input from a null result.
 */
package com.talveren.clpv.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * @Des [JsonUtils] json相关的工具，需要传入具体的类
 */
class JsonUtils {
    inline fun <reified T>  fromJson(json: String) : T? {
        return try {
            // The anonymous TypeToken subclass keeps the full generic type, such as List<City>,
            // which the reified T makes concrete.
            val typeToken : Type = object: TypeToken<T>(){}.type
            Gson().fromJson(json, typeToken)
        } catch (e: Exception) {
            println("try exception," + e.message)
            null
        }
    }
    inline fun <reified T>  fromJson2List(json: String) : List<T>? {
        return try {
            val typeToken : Type = object : TypeToken<List<T>>(){}.type
            Gson().fromJson(json, typeToken)
        } catch (e: Exception) {
            println("try exception," + e.message)
            null
        }
    }
}
