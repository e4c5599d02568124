/*
 * Converts React Native bridge maps into org.json objects or Kotlin maps, and converts org.json
 * objects into Kotlin maps. Nested maps recurse here and nested arrays go to ArrayUtil. The file
 * also rewrites unaccented Portuguese words in a text to their accented spelling. toMap builds
 * HashMaps, so the source's key order is not kept.
 */
package com.zalvera.Utils

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object MapUtil {

  @Throws(JSONException::class)
  fun toJSONObject(readableMap: ReadableMap?): JSONObject {
      val json = JSONObject()
      // A null readableMap throws NullPointerException from !! before any key is read.
      val iterator = readableMap!!.keySetIterator()
      while (iterator.hasNextKey()) {
          val key = iterator.nextKey()
          when (readableMap.getType(key)) {
              ReadableType.Null -> json.put(key, null)
              ReadableType.Boolean -> json.put(key, readableMap.getBoolean(key))
              // Numbers are always read as Double, so an integer 5 is stored as 5.0.
              ReadableType.Number -> json.put(key, readableMap.getDouble(key))
              ReadableType.String -> json.put(key, readableMap.getString(key))
              ReadableType.Map -> json.put(key, toJSONObject(readableMap.getMap(key)))
              ReadableType.Array -> json.put(key, readableMap.getArray(key)?.let { ArrayUtil.toJSONArray(it) })
              else -> {}
          }
      }
      return json
  }

  @Throws(JSONException::class)
  fun toMap(jsonObject: JSONObject): Map<String, Any?> {
      val map = HashMap<String, Any?>()
      val iterator = jsonObject.keys()
      while (iterator.hasNext()) {
          val key = iterator.next()
          var value = jsonObject[key]
          if (value is JSONObject) {
              value = toMap(value)
          }
          if (value is JSONArray) {
              value = ArrayUtil.toArray(value)
          }
          map[key] = value
      }
      return map
  }

  fun toMap(readableMap: ReadableMap?): Map<String, Any?>{
        val map = HashMap<String, Any?>()
        val iterator = readableMap!!.keySetIterator()

        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when(readableMap.getType(key)) {
                ReadableType.Null -> map[key] = null
                ReadableType.Boolean -> map[key] = readableMap.getBoolean(key)
                ReadableType.Number -> map[key] = readableMap.getDouble(key)
                ReadableType.String -> map[key] = readableMap.getString(key)
                ReadableType.Map -> map[key] = toMap(readableMap.getMap(key))
                // When getArray returns null, null is stored under the key and ArrayUtil is not
                // called.
                ReadableType.Array -> map[key] = readableMap.getArray(key)?.let{ ArrayUtil.toArray(it) }
                else -> {}
            }
        }

        return map
    }

  fun correctAccentuation(text: String?): String {
        // Replacements run in insertion order and ignore case, but they always insert the
        // upper-case accented form. A null text gives an empty string. Example: "cartao de debito"
        // becomes "CARTÃO de DÉBITO".
        val replacements = mapOf(
            "TRANSACAO" to "TRANSAÇÃO",
            "CARTAO" to "CARTÃO",
            "OPERACAO" to "OPERAÇÃO",
            "NAO" to "NÃO",
            "DEBITO" to "DÉBITO",
            "CREDITO" to "CRÉDITO",
            "UTILIZADO E DE" to "UTILIZADO É DE"
        )

        var correctedText = text ?: ""

        for ((old, new) in replacements) {
            correctedText = correctedText.replace(old, new, ignoreCase = true)
        }

        return correctedText
    }

}
