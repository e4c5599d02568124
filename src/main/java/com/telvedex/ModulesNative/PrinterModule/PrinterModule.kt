/*
 * Exposes promise-based methods to JavaScript under the module name "PrinterComunicationRN", and
 * each one builds a print layout with a new Printer and resolves it as a JS array of strings.
 * Every method first needs a current activity and rejects with code "ERROR" when there is none.
 * Otherwise it schedules the build on the UI thread and copies each string of the result, in
 * order, into a WritableArray. Calls share no state. createNfceBase64 also reads the JSON payload
 * to choose between the SAT and NFC-e builders.
 */
package com.telvedex.ModulesNative.PrinterModule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.telvedex.ModulesNative.PrinterModule.Controller.Printer
import org.json.JSONException
import org.json.JSONObject

class PrinterModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "PrinterComunicationRN"

    @ReactMethod
    fun createPreContaBase64(dataWebServer: String, promise: Promise) {
        val context = reactApplicationContext
        // reject returns Unit, so this returns from the method right after rejecting and schedules
        // nothing.
        val activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        // The method returns to JS at once, and the promise is settled later from the UI thread.
        activity.runOnUiThread {
            // Builds the layout and resolves it to JS as an array of base64 strings
            val printer =  Printer()
            val buildedLayout = printer.printerPreContaBase64(context, activity, dataWebServer)

            val response = Arguments.createArray()
            val countPrinters = buildedLayout.count()
            // Strings are copied by index, so JS sees the layout order, and an empty result
            // resolves to an empty array.
            for (i in 0 until countPrinters){
                response.pushString(buildedLayout.get(i))
            }

            promise.resolve(response)
        }
    }

    @ReactMethod
    fun createOrderMoneyBase64(type: String?, dataWebServer: String?, paymentId: String?, promise: Promise) {
        val context = reactApplicationContext
        val activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")
        activity.runOnUiThread {

            // Builds the layout and resolves it to JS as an array of base64 strings
            val printer =  Printer()
            // This builder gets no activity, and the nullable arguments are passed on unchecked.
            val buildedLayout = printer.printerOrderMoneyBase64(context, type, dataWebServer, paymentId)

            val response =  Arguments.createArray()
            val countPrinters = buildedLayout.count()
            for (i in 0 until countPrinters){
                response.pushString(buildedLayout.get(i))
            }

            promise.resolve(response)
        }
    }

    @ReactMethod
    fun createNfceBase64(dataWebServer: String, productsData: String, values: String, promise: Promise) {
        val context = reactApplicationContext
        val activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")

        activity.runOnUiThread {
            try {
                val printer =  Printer()

                val jsonData = JSONObject(dataWebServer)
                // The match is exact and case-sensitive: "sat" selects createSatBase64, while
                // "SAT" or "nfce" falls through to createNfceBase64. A missing key or malformed
                // JSON throws JSONException.
                val isSat = jsonData.getString("tipo_emissao").equals("sat")

                val buildedLayout = if (isSat){
                    printer.createSatBase64(context, activity, dataWebServer, productsData, values)
                }else{
                    printer.createNfceBase64(context, activity, dataWebServer, productsData, values)
                }


                val response = Arguments.createArray()
                val countPrinters = buildedLayout.count()
                for (i in 0 until countPrinters){
                    response.pushString(buildedLayout.get(i))
                }

                promise.resolve(response)

            }catch (err: JSONException) {
                // Only JSONException, from parsing or from a builder, becomes a rejection here.
                promise.reject(err)
            }

        }
    }

    @ReactMethod
    fun createReceiptQRLinxBase64(objEstablishment: String?, objPayment: String?, typeReceipt: String?, promise: Promise) {

        val context = reactApplicationContext
        val activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")

        activity.runOnUiThread {

            val printer = Printer()
            // The receipt builders take the context last and need no activity, although one is
            // still required above.
            val buildedLayout = printer.printerReceiptQRLinxBase64(objEstablishment, objPayment, typeReceipt, context)

            val response = Arguments.createArray()
            val countPrinters = buildedLayout.count()
            for (i in 0 until countPrinters){
                response.pushString(buildedLayout.get(i))
            }

            promise.resolve(response)
        }
    }

    @ReactMethod
    fun createReceiptCancelQRLinxBase64(objEstablishment: String?, objPayment: String?, typeReceipt: String?, promise: Promise) {
        val context = reactApplicationContext
        val activity = currentActivity ?: return promise.reject("ERROR", "Nenhuma tela ativa.")

        activity.runOnUiThread {

            val printer = Printer()
            // Same flow as the receipt above, but the cancellation layout is used.
            val buildedLayout = printer.printerReceiptCancelQRLinxBase64(objEstablishment, objPayment, typeReceipt, context)

            val response = Arguments.createArray()
            val countPrinters = buildedLayout.count()
            for (i in 0 until countPrinters){
                response.pushString(buildedLayout.get(i))
            }

            promise.resolve(response)
        }
    }
}
