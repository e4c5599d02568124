/*
 * Gson model for a payment-check response. Scalar fields map snake_case keys one to one.
 * paymentStatus, order and clientPayerPayments pull in nested models, and each payer entry leads
 * on to an account and its bank. Any key missing from the JSON leaves its property null.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.ClientPayerPayment
import com.zalvera.Domain.QRLinx.Model.Order
import com.zalvera.Domain.QRLinx.Model.PaymentStatus

class DataSuccessCheckPayment {

    @SerializedName("order_id")
    @Expose
    var orderId: String? = null
    @SerializedName("payment_id")
    @Expose
    var paymentId: String? = null
    @SerializedName("payment_method")
    @Expose
    var paymentMethod: String? = null
    /**
     * value, discountValue and remainingAmount are stored as received, and no arithmetic links
     * them here.
     */
    @SerializedName("value")
    @Expose
    var value: Double? = null
    @SerializedName("discount_value")
    @Expose
    var discountValue: Double? = null
    @SerializedName("remaining_amount")
    @Expose
    var remainingAmount: Double? = null
    @SerializedName("qrlink")
    @Expose
    var qrlink: String? = null
    @SerializedName("date_time")
    @Expose
    var dateTime: String? = null
    @SerializedName("expire_date")
    @Expose
    var expireDate: String? = null
    @SerializedName("payment_status")
    @Expose
    var paymentStatus: PaymentStatus? = null
    @SerializedName("api_version")
    @Expose
    var apiVersion: String? = null
    @SerializedName("status_pix")
    @Expose
    var statusPix: String? = null
    /**
     * Declared as List<Any>, so Gson fills it with untyped maps, strings, Double numbers or lists,
     * and readers must cast each element.
     */
    @SerializedName("refunds")
    @Expose
    var refunds: List<Any>? = null
    @SerializedName("client_payer_payments")
    @Expose
    var clientPayerPayments: List<ClientPayerPayment>? = null

    @SerializedName("order")
    @Expose
    var order: Order? = null

}
