/*
 * Gson body pairing one POS id with the Payment entries it confirms.
 */
package com.zalvera.Domain.QRLinx.Model.Request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.Payment

/**
 * Confirms the POS's paid payments.
 */
class RequestBodyConfirmPayment {
    @SerializedName("pos_id")
    @Expose
    var posId: String? = null

    /**
     * A null list and an empty list are different requests.
     */
    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null
}
