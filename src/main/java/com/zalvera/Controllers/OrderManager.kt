/*
 * Extends AppCompatActivity and defines initOrder, which takes order totals, a product JSONArray
 * and a return scheme, and returnOrder, which takes a result code, an optional intent and an
 * optional promise.
 */
package com.zalvera.Controllers

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.facebook.react.bridge.Promise

import org.json.JSONArray

class OrderManager : AppCompatActivity() {

    fun initOrder(orderId: String, transactionType: String, totalOrder: Double, activity: Activity, promise: Promise, returnScheme: String, acquirer: String, listProductArray: JSONArray) {
    }

    fun returnOrder(resultCode: Int, intent: Intent?, promiseModule: Promise?) {
    }

}
