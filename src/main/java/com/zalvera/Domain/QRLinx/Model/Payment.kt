/*
 * Gson model for one payment in a confirmation: value, discount, expiration time, payment id and
 * report text.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payment {
    @SerializedName("value")
    @Expose
    var value: Double? = null
    @SerializedName("discount_value")
    @Expose
    var discountValue: Double? = null

    /**
     * Int parsed straight from JSON; this class does not fix its unit.
     */
    @SerializedName("expiration_time")
    @Expose
    var expirationTime: Int? = null

    @SerializedName("payment_id")
    @Expose
    var paymentId: String? = null

    @SerializedName("report")
    @Expose
    var report: String? = null
}
