/*
 * Registers a point of sale with the QRLinx service on a background thread and reports the outcome
 * to React Native through a promise. activePOS builds a RequestBodyStatus marked active with a
 * Formatqr attached and sends it synchronously through a Retrofit Endpoints proxy. It turns the
 * reply into a map with success, message and pos_id keys, while network and parsing failures
 * reject the promise.
 */
package com.zalvera.Domain.QRLinx.Controller

import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.zalvera.Domain.QRLinx.Model.Formatqr
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyStatus
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessStatus
import com.zalvera.Domain.QRLinx.Service.Endpoints

import retrofit2.Call
import retrofit2.Retrofit

class InitCredential {
    fun activePOS(retrofitServer: Retrofit, cnpj: String, pos_description: String, externalCode: String, promise: Promise) {
        // execute() blocks, so each call runs on a new thread, and the promise is settled from
        // that thread once the reply has been read.
        Thread {
            try {
                val bodyRequestActive = RequestBodyStatus()
                val formatQr = Formatqr()
                bodyRequestActive.storeCnpj = cnpj
                bodyRequestActive.posDescription = pos_description
                bodyRequestActive.externalCode = externalCode
                bodyRequestActive.status = "active"
                formatQr.type = "00000000000002"
                formatQr.description = "Mobile"
                bodyRequestActive.formatqr = formatQr

                val endpoints = retrofitServer.create(Endpoints::class.java)
                val request: Call<ResponseSuccessStatus> = endpoints.activeDevice(bodyRequestActive)
                val status = request.execute()

                // Only HTTP 200 counts as success; any other status, including other 2xx codes,
                // resolves with success false and an empty pos_id instead of rejecting.
                if (status.code() == 200) {
                    val authenticationActive = status.body()

                    val value: WritableMap = Arguments.createMap()
                    val success = authenticationActive?.success
                    // success is written only when the body supplies it, so a missing flag leaves
                    // the key absent rather than false.
                    if(success != null) {
                        value.putBoolean("success", success)
                    }
                    value.putString("message", authenticationActive?.message)
                    // A null body or null data throws here, and the catch then rejects the
                    // promise, so the caller never receives this partly filled map.
                    value.putString("pos_id", authenticationActive!!.data!!.posId)
                    promise.resolve(value)

                }else{
                    val value: WritableMap = Arguments.createMap()
                    value.putBoolean("success", false)
                    value.putString("message", "Ocorreu algum error ao consultar QRLinx.")
                    value.putString("pos_id", "")
                    promise.resolve(value)
                }
            } catch (e: Exception) {
                Log.d("TAG", "Exception")
                promise.reject("ERROR", "Ocorreu um error ao iniciar o pagamento.")
            }
        }.start()
    }
}
