/*
 * Declares the QR payment HTTP API for Retrofit. Each method maps to a path relative to the base
 * URL of the Retrofit instance that builds this interface. Each returns a Call that does nothing
 * until the caller executes or enqueues it. Request bodies and responses go through that
 * instance's converter.
 */
package com.zalvera.Domain.QRLinx.Service

import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyCancelPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyConfirmPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyStatus
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessCancelPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessCheckPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessConfirmPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessPayment
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessQRCode
import com.zalvera.Domain.QRLinx.Model.Response.ResponseSuccessStatus

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Endpoints {
  /**
   * Both arguments are sent as query parameters, store_cnpj and pos_id, appended to the search
   * path.
   */
  @GET("v1/qrcode/search")
  fun getQRCODE(
    @Query("store_cnpj") storeCnpj: String,
    @Query("pos_id") posId: String,
  ): Call<ResponseSuccessQRCode>

  @POST("v1/payment")
  fun createPayment(
    @Body bodyRequestBodyPayment: RequestBodyPayment,
  ): Call<ResponseSuccessPayment>

  /**
   * The payment id replaces the {id} placeholder, so it becomes part of the path rather than a
   * query.
   */
  @GET("v1/payment/check/{id}")
  fun checkPayment(
    @Path("id") idPayment: String
  ): Call<ResponseSuccessCheckPayment>

  @POST("v1/payment/order/confirm")
  fun confirmPayment(
    @Body bodyConfirmPayment: RequestBodyConfirmPayment
  ): Call<ResponseSuccessConfirmPayment>

  /**
   * Cancellation is the only call under the v2 prefix. Like device activation, it sends its JSON
   * body with PATCH.
   */
  @PATCH("v2/payment/cancel")
  fun cancelPayment(
    @Body bodyCancelPayment: RequestBodyCancelPayment
  ): Call<ResponseSuccessCancelPayment>

  @PATCH("v1/pos/status")
  fun activeDevice(
    @Body bodyRequestBodyStatus: RequestBodyStatus
  ): Call<ResponseSuccessStatus>
}
