/*
 * Builds a device display name from Build.MANUFACTURER and Build.MODEL, capitalizing the first
 * letter of each word.
 */
package com.zalvera.Utils

import android.os.Build
import android.text.TextUtils

class GetDeviceName {

  fun getDeviceName(): String{
    val manufacturer: String = Build.MANUFACTURER
    val model = Build.MODEL
    // The prefix check is case-sensitive. Manufacturer "samsung" with model "SM-G950F" gives
    // "Samsung SM-G950F".
    return if (model.startsWith(manufacturer)) {
      capitalize(model)
    } else capitalize(manufacturer) + " " + model
  }

  private fun capitalize(str: String): String {
    if (TextUtils.isEmpty(str)) {
      return str
    }
    val arr = str.toCharArray()
    var capitalizeNext = true
    val phrase = StringBuilder()
    for (c in arr) {
      // Non-letters keep capitalizeNext set, so "9pro" becomes "9Pro"; only whitespace sets it
      // again.
      if (capitalizeNext && Character.isLetter(c)) {
        phrase.append(Character.toUpperCase(c))
        capitalizeNext = false
        continue
      } else if (Character.isWhitespace(c)) {
        capitalizeNext = true
      }
      phrase.append(c)
    }
    return phrase.toString()
  }
}
