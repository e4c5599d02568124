/*
 * Gson model for the response to creating a payment: the available wallets, identifiers, the QR
 * link and QR code text, timing fields and a nested PaymentStatus. Absent keys leave their fields
 * null.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.PaymentStatus
import com.zalvera.Domain.QRLinx.Model.Wallet

class DataSuccessPayment {


    @SerializedName("wallets")
    @Expose
    var wallets: List<Wallet>? = null
    @SerializedName("order_id")
    @Expose
    var orderId: String? = null
    @SerializedName("payment_id")
    @Expose
    var paymentId: String? = null
    /**
     * qrlink and qrcode map separate keys, and either may be null on its own.
     */
    @SerializedName("qrlink")
    @Expose
    var qrlink: String? = null
    @SerializedName("qrcode")
    @Expose
    var qrcode: String? = null
    @SerializedName("date_time")
    @Expose
    var dateTime: String? = null
    @SerializedName("expire_date")
    @Expose
    var expireDate: String? = null
    @SerializedName("payment_status")
    @Expose
    var paymentStatus: PaymentStatus? = null
}
