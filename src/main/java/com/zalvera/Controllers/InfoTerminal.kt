/*
 * getInfo resolves the caller's promise with true, and getCredentialAcquirer returns the fixed
 * value held in its local variable.
 */
package com.zalvera.Controllers

import android.app.Activity
import android.content.Context

import com.facebook.react.bridge.Promise

class InfoTerminal {

    fun getInfo(applicationContext: Context, promise: Promise, acquirer: String){
        promise.resolve(true)

    }

    fun getCredentialAcquirer(activity: Activity?): String{
        val apiKeyLinx = ""
        return apiKeyLinx
    }
}
