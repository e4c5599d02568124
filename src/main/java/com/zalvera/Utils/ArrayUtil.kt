/*
 * Converts React Native bridge arrays into org.json arrays or plain Kotlin arrays, and converts
 * org.json arrays into Kotlin arrays. Nested maps go to MapUtil and nested arrays come back here,
 * so the two objects call each other and walk a structure depth first. The result keeps the
 * source's shape.
 */
package com.zalvera.Utils

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object ArrayUtil {

  @Throws(JSONException::class)
  fun toJSONArray(readableArray: ReadableArray): JSONArray {
    val array = JSONArray()
    for (i in 0 until readableArray.size()) {
      when (readableArray.getType(i)) {
        ReadableType.Null -> array.put(i, null)
        ReadableType.Boolean -> array.put(i, readableArray.getBoolean(i))
        // Every bridge number is read as a Double, so an integer 3 arrives as 3.0.
        ReadableType.Number -> array.put(i, readableArray.getDouble(i))
        ReadableType.String -> array.put(i, readableArray.getString(i))
        ReadableType.Map -> array.put(i, MapUtil.toJSONObject(readableArray.getMap(i)))
        ReadableType.Array -> array.put(i, toJSONArray(readableArray.getArray(i)))
        else -> {}
      }
    }
    return array
  }

  @Throws(JSONException::class)
  fun toArray(jsonArray: JSONArray): Array<Any?> {
    val array = arrayOfNulls<Any>(jsonArray.length())
    for (i in 0 until jsonArray.length()) {
      // Nested JSONObject and JSONArray values are replaced by Map and Array, so no org.json
      // container types remain at any depth; other values are stored as the JSONArray returns
      // them.
      var value: Any = jsonArray[i]
      if (value is JSONObject) {
        value = MapUtil.toMap(value)
      }
      if (value is JSONArray) {
        value = toArray(value)
      }
      array[i] = value
    }
    return array
  }

  fun toArray(readableArray: ReadableArray): Array<Any?> {
    val array = arrayOfNulls<Any>(readableArray.size())
    for (i in 0 until readableArray.size()) {
      when (readableArray.getType(i)) {
        ReadableType.Null -> array[i] = null
        ReadableType.Boolean -> array[i] = readableArray.getBoolean(i)
        ReadableType.Number -> array[i] = readableArray.getDouble(i)
        ReadableType.String -> array[i] = readableArray.getString(i)
        ReadableType.Map -> array[i] = MapUtil.toMap(readableArray.getMap(i))
        ReadableType.Array -> array[i] = toArray(readableArray.getArray(i))
        else -> {}
      }
    }
    return array
  }


}
