/*
 * Drives a QRLinx payment for React Native callers: createOrder opens it and returns its QR code
 * and wallets, checkOrder reads its status, confirmOrder settles it and cancelOrder cancels it.
 * Each method builds a request model, creates an Endpoints proxy from the Retrofit instance it is
 * given, runs the call synchronously on a new thread and resolves the promise with a WritableMap
 * whose success key gives the outcome. Server errors are read from error.languages[0].description
 * and resolved with success false, and exceptions reject the promise. The methods share no state,
 * so the caller carries the identifiers between calls.
 */
package com.zalvera.Domain.QRLinx.Controller

import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.zalvera.Domain.QRLinx.Model.Error
import com.zalvera.Domain.QRLinx.Model.Payment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyCancelPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyConfirmPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessCancelPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessCheckPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessConfirmPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessPayment
import com.zalvera.Domain.QRLinx.Service.Endpoints
import com.zalvera.Domain.QRLinx.Utils.ListWalltesToArrayWallets

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Retrofit

class OrderManager {
    fun createOrder(retrofitServer: Retrofit, orderId: String, pos_id: String, valueOrder: Double, promise: Promise){
        // Retrofit's execute() blocks the calling thread, so each call starts its own Thread and
        // settles the promise from there.
        Thread {
            try {
                val bodyRequest = RequestBodyPayment()
                val paymentRequest = Payment()
                bodyRequest.orderNumberext = orderId
                bodyRequest.posId = pos_id
                // Example: a valueOrder of 50.0 gives amount 50.0 and subtotal 50.0 with zero
                // discount and addition, plus one payment of 50.0 with zero discount and an
                // expirationTime of 300.
                bodyRequest.amount = valueOrder
                bodyRequest.subtotal = valueOrder
                bodyRequest.discountValue = 0.0
                bodyRequest.addValue = 0.0
                paymentRequest.discountValue = 0.0
                paymentRequest.value = valueOrder
                paymentRequest.expirationTime = 300
                bodyRequest.payments = listOf(paymentRequest)

                val endpoints = retrofitServer.create(Endpoints::class.java)
                val request: Call<ResponseSuccessPayment> = endpoints.createPayment(bodyRequest)
                val responseHandler = request.execute()
                // Only 201 is treated as created; every other status goes to the error branch,
                // which expects a JSON error body.
                if (responseHandler.code() == 201) {
                    val responseBodySession: ResponseSuccessPayment? = responseHandler.body()

                    val walletsArray = ListWalltesToArrayWallets()
                    // A null wallet list from the reply is passed to the converter as it is, and
                    // the result goes into the map as a bridge array.
                    val wallets = walletsArray.convertListInArray(responseBodySession?.data?.wallets)
                    val value: WritableMap = Arguments.createMap()

                    val success = responseBodySession?.success
                    if(success != null) {
                        value.putBoolean("success", success)
                    }
                    value.putString("message", responseBodySession?.message)
                    // The !! throws when the body or its data is null, which lands in the catch
                    // and rejects the promise, so a resolved success map always has paymentId,
                    // orderId and qrCode keys.
                    value.putString("paymentId", responseBodySession!!.data!!.paymentId)
                    value.putString("orderId", responseBodySession.data!!.orderId)
                    value.putString("qrCode", responseBodySession.data!!.qrcode)
                    value.putArray("wallets", wallets)
                    promise.resolve(value)

                }else{
                    // The error body must be JSON holding an error object, or JSONObject or
                    // getJSONObject throws and the promise is rejected; Gson then maps that object
                    // onto the Error model.
                    var error:  Error = Gson().fromJson(JSONObject(responseHandler.errorBody()?.string()).getJSONObject("error").toString(), Error::class.java)
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    // The message is the first language's description: a null list gives a null
                    // message, while an empty list throws and rejects. This map has no paymentId,
                    // so callers must check success first.
                    value.putString("message", error.languages?.get(0)?.description)
                    promise.resolve(value)
                }
            } catch (e: Exception) {
                Log.d("TAG", "Exception")
                promise.reject("ERROR", "Ocorreu um error ao iniciar o pagamento.")
            }
        }.start()
    }

    fun checkOrder(retrofitServer: Retrofit, payment_id: String, promise: Promise){
        Thread {
            try {
                val endpoints = retrofitServer.create(Endpoints::class.java)
                val requestCheck: Call<ResponseSuccessCheckPayment> = endpoints.checkPayment(payment_id)
                val responseHandlerCheck = requestCheck.execute()

                // A 200 reply resolves with the server's success flag and message plus
                // status_payment, the name of the reported paymentStatus; a null body, data or
                // status throws through the !! and rejects the promise.
                if (responseHandlerCheck.code() == 200) {
                    val responseBodySession: ResponseSuccessCheckPayment? = responseHandlerCheck.body()
                        val value: WritableMap = Arguments.createMap()
                    val success = responseBodySession?.success
                    if(success != null) {
                        value.putBoolean("success", success)
                    }
                    value.putString("message", responseBodySession?.message)
                    value.putString("status_payment", responseBodySession?.data?.paymentStatus!!.name)
                    promise.resolve(value)

                }else if(responseHandlerCheck.errorBody() != null){
                    val errorBody =  responseHandlerCheck.errorBody()?.string()
                    var errorJson = JSONObject(errorBody)
                    var error = errorJson.getJSONObject("error")
                    var languages = error.getJSONArray("languages")
                    var language = languages.getJSONObject(0)
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    value.putString("message", language.getString("description"))
                    promise.resolve(value)

                }else{
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    value.putString("message", "Muitas Requisições")
                    promise.resolve(value)
                }
            } catch (e: Exception) {
                Log.d("TAG", "Exception")
                promise.reject("ERROR", "Ocorreu um error ao consultar o pagamento.")
            }
        }.start()
    }

    fun confirmOrder(retrofitServer: Retrofit, payment_id: String, pos_id: String, valueOrder: Double, promise: Promise){
        Thread {
            try {
                val endpoints = retrofitServer.create(Endpoints::class.java)
                // One Payment carries the amount, a zero discount and payment_id, while the
                // confirmation body itself holds only posId and this one-item list.
                val bodyRequestConfirm = RequestBodyConfirmPayment()
                val paymentConfirm = Payment()
                bodyRequestConfirm.posId = pos_id
                paymentConfirm.value = valueOrder
                paymentConfirm.discountValue = 0.0
                paymentConfirm.paymentId = payment_id
                bodyRequestConfirm.payments = listOf(paymentConfirm)

                val requestConfirm: Call<ResponseSuccessConfirmPayment> = endpoints.confirmPayment(bodyRequestConfirm)
                val responseHandlerConfirm = requestConfirm.execute()

                if (responseHandlerConfirm.code() == 200) {
                    val responseBodySession: ResponseSuccessConfirmPayment? = responseHandlerConfirm.body()

                    val value: WritableMap = Arguments.createMap()
                    val success = responseBodySession?.success
                    if(success != null) {
                        value.putBoolean("success", success)
                    }
                    value.putString("message", responseBodySession?.message)
                    // report comes from the first returned payment, so null data, a null list or
                    // an empty list throws and rejects the promise.
                    value.putString("report", responseBodySession?.data!!.payments!![0].report)
                    promise.resolve(value)

                }else if(responseHandlerConfirm.errorBody() != null){
                    val errorBody =  responseHandlerConfirm.errorBody()?.string()
                    var errorJson = JSONObject(errorBody)
                    var error = errorJson.getJSONObject("error")
                    var languages = error.getJSONArray("languages")
                    var language = languages.getJSONObject(0)
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    value.putString("message", language.getString("description"))
                    promise.resolve(value)

                }else{
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    value.putString("message", "Muitas Requisições")
                    promise.resolve(value)
                }
            } catch (e: Exception) {
                Log.d("TAG", "Exception")
                promise.reject("ERROR", "Ocorreu um error ao consultar o pagamento.")
            }
        }.start()
    }

    fun cancelOrder(retrofitServer: Retrofit, payment_id: String, pos_id: String, valueOrder: Double, promise: Promise){
        Thread {
            try {
                val endpoints = retrofitServer.create(Endpoints::class.java)
                val bodyCancelRequest = RequestBodyCancelPayment()
                bodyCancelRequest.posId = pos_id
                bodyCancelRequest.paymentId = payment_id
                bodyCancelRequest.value = valueOrder
                // cancelNumberext, reasonMessage and admin are the same on every cancellation;
                // only posId, paymentId and value come from the caller.
                bodyCancelRequest.cancelNumberext = "00000001"
                bodyCancelRequest.reasonMessage = "Realizando cancelamento de venda"
                bodyCancelRequest.admin = true

                val requestCanceled: Call<ResponseSuccessCancelPayment> = endpoints.cancelPayment(bodyCancelRequest)
                val responseHandlerCanceled = requestCanceled.execute()

                // On 200, refund_id and date_time are both read through data!!, so a reply without
                // data rejects the promise.
                if (responseHandlerCanceled.code() == 200) {
                    val responseBodySession: ResponseSuccessCancelPayment? = responseHandlerCanceled.body()

                    val value: WritableMap = Arguments.createMap()
                    val success = responseBodySession?.success
                    if(success != null) {
                        value.putBoolean("success", success)
                    }
                    value.putString("message", responseBodySession?.message)
                    value.putString("refund_id", responseBodySession?.data!!.refundId)
                    value.putString("date_time", responseBodySession?.data!!.dateTime)
                    promise.resolve(value)

                }else{
                    // Unlike checkOrder and confirmOrder, every non-200 status is parsed as JSON
                    // here, and a missing or non-JSON body throws and rejects the promise.
                    val errorBody =  responseHandlerCanceled.errorBody()?.string()
                    var errorJson = JSONObject(errorBody)

                    var error = Error()
                    // getString and getInt throw when code or message is missing or type is not an
                    // integer, so such an error rejects the promise before the description is
                    // checked.
                    error.code = errorJson.getJSONObject("error").getString("code")
                    error.type = errorJson.getJSONObject("error").getInt("type")
                    error.message = errorJson.getJSONObject("error").getString("message")

                    var language = errorJson.getJSONObject("error").getJSONArray("languages").getJSONObject(0)
                    // An exact match on this description counts a payment the server reports as
                    // already undone as cancelled: the result has success true, refund_id set to
                    // payment_id because no refund id is returned, and an empty date_time. Any
                    // other description resolves with success false and no refund_id.
                    if(language.getString("description") == "O Pagamento informado consta desfeito!"){
                        val value: WritableMap = Arguments.createMap()
                        value.putBoolean("success", true)
                        value.putString("message", language.getString("description"))
                        value.putString("refund_id", payment_id)
                        value.putString("date_time", "")
                        promise.resolve(value)
                    }else{
                        val value: WritableMap = Arguments.createMap()
                        value.putBoolean("success", false)
                        value.putString("message", language.getString("description"))
                        promise.resolve(value)
                    }
                }
            } catch (e: Exception) {
                Log.d("TAG", "Exception")
                promise.reject("ERROR", "Ocorreu um error ao consultar o pagamento.")
            }
        }.start()
    }
}
