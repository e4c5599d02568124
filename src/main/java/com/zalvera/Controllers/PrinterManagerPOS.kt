/*
 * Builds a GetDeviceName helper with each instance and defines printer entry points that take an
 * activity: initPrinter, printerText for plain text, and printerBitmapByBase64 for a ReadableArray
 * of base64 strings.
 */
package com.zalvera.Controllers

import android.app.Activity

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.zalvera.Utils.GetDeviceName

class PrinterManagerPOS() {
    private val getDeviceName = GetDeviceName()

    fun initPrinter(activity: Activity){
    }

    fun printerText(text: String, context: Activity, promise: Promise, acquirer: String) {
    }

    fun printerBitmapByBase64(base64ArrayString: ReadableArray, activity: Activity, promise: Promise, acquirer: String) {
    }
}
