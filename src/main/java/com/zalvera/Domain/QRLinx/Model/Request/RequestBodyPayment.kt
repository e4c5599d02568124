/*
 * Gson body for an order's payment: the order and POS, totals as nullable Doubles, and its Payment
 * entries.
 */
package com.zalvera.Domain.QRLinx.Model.Request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.Payment

/**
 * Creates a payment on a POS for an order.
 */
class RequestBodyPayment {
    @SerializedName("order_numberext")
    @Expose
    var orderNumberext: String? = null

    @SerializedName("pos_id")
    @Expose
    var posId: String? = null

    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("subtotal")
    @Expose
    var subtotal: Double? = null

    @SerializedName("discount_value")
    @Expose
    var discountValue: Double? = null

    @SerializedName("add_value")
    @Expose
    var addValue: Double? = null

    /**
     * This is the same Payment model that RequestBodyConfirmPayment uses, so adding a field to
     * Payment changes both request bodies.
     */
    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null
}
