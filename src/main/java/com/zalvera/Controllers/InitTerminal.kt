/*
 * init resolves the given React Native promise with true, which reports success to the JavaScript
 * caller.
 */
package com.zalvera.Controllers

import android.app.Activity

import com.facebook.react.bridge.Promise

class InitTerminal {
    fun init(credentialA: String, credentialB: String, activity: Activity, promise: Promise, acquirer: String) {

        promise.resolve(true)
    }
}
