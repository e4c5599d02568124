/*
 * Exposes a React Native module whose one method resolves a JavaScript promise with the app's
 * scheme_return string resource.
 */
package com.telvedex.ModulesNative.UtilModule

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.telvedex.R

class UtilModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript finds the module under this name.
     */
    override fun getName(): String = "UtilModule"

    @ReactMethod
    fun getSchemePayment(promise: Promise) {
        // The string is read from the app's resources on each call.
        val scheme = reactApplicationContext.resources.getString(R.string.scheme_return)
        promise.resolve(scheme)
    }
}
