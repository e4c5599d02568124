/*
 * Gson writes each field under the JSON key of its @SerializedName; every field starts null and
 * must be set by the caller.
 */
package com.zalvera.Domain.QRLinx.Model.Request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Refunds a payment made on a POS.
 */
class RequestBodyCancelPayment {
    @SerializedName("pos_id")
    @Expose
    var posId: String? = null

    @SerializedName("payment_id")
    @Expose
    var paymentId: String? = null

    @SerializedName("value")
    @Expose
    var value: Double? = null

    @SerializedName("cancel_numberext")
    @Expose
    var cancelNumberext: String? = null

    @SerializedName("reason_message")
    @Expose
    var reasonMessage: String? = null

    /**
     * Being a nullable Boolean, admin has three states to Gson: null, false and true.
     */
    @SerializedName("admin")
    @Expose
    var admin: Boolean? = null
}
