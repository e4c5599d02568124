/*
 * Bridges JS calls to native terminal, printer and QR payment controllers, and each call passes
 * its promise to the controller it picks. Card orders also settle through the activity result
 * listener, which uses the promise saved by initTransaction. Each QR method builds its own
 * Retrofit from the environment, channel and key it receives. The fields are shared by all calls
 * and overwritten on each one.
 */
package com.zalvera.Modules

import android.app.Activity
import android.content.Intent

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.zalvera.Controllers.InfoTerminal
import com.zalvera.Controllers.InitTerminal
import com.zalvera.Controllers.OrderManager
import com.zalvera.Controllers.PrinterManagerPOS
import com.zalvera.Domain.QRLinx.Controller.InitCredential
import com.zalvera.Domain.QRLinx.Service.QRLinxNetwork
import com.zalvera.Utils.ArrayUtil

import org.json.JSONException

import retrofit2.Retrofit

/**
 * React Native module exposed to JS as "ZalveRa". Most methods read the current activity,
 * then run their work on its UI thread. The called controller settles the promise.
 */
class ZalveRaModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Each method reassigns this field before posting work. The posted block reads the field when
     * it runs, not when it was posted.
     */
    var activity: Activity? = null
    /**
     * Set only by initTransaction. The activity result listener passes it to
     * OrderManager.returnOrder, so it holds the promise of the latest transaction.
     */
    var promiseModule:Promise? = null
    /**
     * Replaced by every QR method with a Retrofit built from that call's headers.
     */
    var retroFitNetwork: Retrofit? = null
    /**
     * Holds the acquirer name from the last initTransaction call.
     */
    var acquirerString: String = ""

    /**
     * Every activity result, whatever its requestCode, goes to returnOrder. If initTransaction has
     * not run yet, the promise passed along is null.
     */
    private val activityEventListener = object : BaseActivityEventListener() {
        override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        OrderManager().returnOrder(resultCode, data, promiseModule)
        }
    }

    /**
     * Registering here makes the listener active from construction, before any JS call arrives.
     */
    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    /**
     * Passes both credentials and the acquirer name to InitTerminal.init without changing them.
     */
    @ReactMethod
    fun initAcquirer(acquirer:String, credentialA: String, credentialB: String, promise: Promise) {
        activity = currentActivity
        // When no activity is attached, nothing runs and this promise is rejected.
        if (activity != null) {
            activity!!.runOnUiThread {
                InitTerminal().init(credentialA, credentialB, activity!!, promise, acquirer)
            }
        } else {
            promise.reject("ERROR", "Nenhuma tela ativa.")
        }
    }

    @ReactMethod
    @Throws(JSONException::class)
    fun initTransaction(acquirer: String, orderId: String, transactionType: String, totalOrder: Double, productsList: ReadableArray, returnScheme: String, promise: Promise) {
        // The elvis operator returns straight after rejecting, so no state is changed when there
        // is no activity.
        this.activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        acquirerString = acquirer
        promiseModule = promise
        // The products list is converted on the calling thread, before the UI-thread block is
        // posted.
        val jsonProductsArray = ArrayUtil.toJSONArray(productsList);
        activity!!.runOnUiThread {
            val orderManager = OrderManager()
            // The same promise goes to initOrder directly and is also kept in promiseModule for
            // the activity result path.
            orderManager.initOrder(orderId, transactionType, totalOrder, activity!!, promise, returnScheme, acquirer, jsonProductsArray)
        }
    }

    @ReactMethod
    fun initPrinterBitmap(acquirer:String, bitmapArrayString:ReadableArray, promise: Promise){
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity!!.runOnUiThread {
            PrinterManagerPOS().printerBitmapByBase64(bitmapArrayString, activity!!, promise,
                acquirer)
        }
    }

    @ReactMethod
    fun initPrinterText(acquirer: String, text:String, promise: Promise){
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity!!.runOnUiThread {
            PrinterManagerPOS().printerText(text, activity!!, promise,
                acquirer)
        }
    }

    /**
     * Takes no promise, so JS gets no result. With no activity it returns without doing anything.
     */
    @ReactMethod
    fun initPrinterRede(){
        activity = currentActivity ?: return
        activity!!.runOnUiThread {

            // Checked again because the block runs later, after the field could have been
            // reassigned.
            if(activity != null) {
                PrinterManagerPOS().initPrinter(
                    activity!!,
                )
            }
        }
    }

    @ReactMethod
     fun getInfoTerminal(acquirer: String, promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity!!.runOnUiThread {
            InfoTerminal().getInfo(activity!!.applicationContext, promise, acquirer)
        }
    }


    /**
     * Settles the promise here instead of in a controller. A null credential becomes a map whose
     * StoneCode entry is null.
     */
    @ReactMethod
    fun getStoneCode(promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity!!.runOnUiThread {
            val terminal = InfoTerminal()
            val stone: String? = terminal.getCredentialAcquirer(activity!!)
            val responseMap: WritableMap = Arguments.createMap()
            responseMap.putString("StoneCode", stone)
            promise.resolve(responseMap)
        }
    }

    @ReactMethod
    fun activeDeviceQRLinx(cnpj: String, pos_description: String, externalCode: String,
                           environment: String, channel: String, key: String, promise: Promise){
        // The Retrofit is built before the activity check, so it is created even when the call is
        // then rejected.
        retroFitNetwork = QRLinxNetwork().getInstanceRetrofit(environment , channel, key)
        // Copied into a local so the posted block uses this call's instance, even if another call
        // replaces retroFitNetwork first.
        val retrofit = retroFitNetwork!!
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity!!.runOnUiThread {
          InitCredential().activePOS(retrofit, cnpj, pos_description, externalCode, promise)
        }
    }

    /**
     * The QR order methods all check for an activity, build a Retrofit and then call the QRLinx
     * OrderManager. That class is fully qualified because the imported OrderManager is the one
     * from Controllers.
     */
    @ReactMethod
    fun createOrderQRLinx(environment: String, channel: String, key: String,
                          orderId: String, pos_id: String, valueOrder: Double, promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        retroFitNetwork = QRLinxNetwork().getInstanceRetrofit(environment , channel, key)
        val retrofit = retroFitNetwork!!
        activity!!.runOnUiThread {
            com.zalvera.Domain.QRLinx.Controller.OrderManager().createOrder(retrofit, orderId, pos_id, valueOrder, promise)
        }
    }

    @ReactMethod
    fun checkOrderQRLinx(environment: String, channel: String, key: String,
                          paymentId: String, promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        retroFitNetwork = QRLinxNetwork().getInstanceRetrofit(environment , channel, key)
        val retrofit = retroFitNetwork!!
        activity!!.runOnUiThread {
            com.zalvera.Domain.QRLinx.Controller.OrderManager().checkOrder(retrofit, paymentId, promise)
        }
    }

    @ReactMethod
    fun confirmOrder(environment: String, channel: String, key: String, payment_id: String, pos_id: String,
                     valueOrder: Double, promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        retroFitNetwork = QRLinxNetwork().getInstanceRetrofit(environment , channel, key)
        val retrofit = retroFitNetwork!!
        activity!!.runOnUiThread {
            // The payment id, POS id and value are passed unchanged to the QRLinx OrderManager.
            com.zalvera.Domain.QRLinx.Controller.OrderManager().confirmOrder(retrofit, payment_id, pos_id, valueOrder, promise)
        }
    }

    @ReactMethod
    fun cancelOrder(environment: String, channel: String, key: String, payment_id: String, pos_id: String,
                    valueOrder: Double, promise: Promise) {
        activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        retroFitNetwork = QRLinxNetwork().getInstanceRetrofit(environment , channel, key)
        val retrofit = retroFitNetwork!!
        activity!!.runOnUiThread {
            // Cancellation takes the same arguments as confirmation and goes to cancelOrder on a
            // new QRLinx OrderManager.
            com.zalvera.Domain.QRLinx.Controller.OrderManager().cancelOrder(retrofit, payment_id, pos_id, valueOrder, promise)
        }
    }

  /**
   * JS looks the module up by this name, so changing NAME breaks every JS caller.
   */
  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "ZalveRa"
  }
}
