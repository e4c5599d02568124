package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Null fields are left out of the request unless Gson serializes nulls.
 */
class PaymentBodyCreate {
    @SerializedName("value")
    @Expose
    var value: Double? = null
    @SerializedName("discount_value")
    @Expose
    var discountValue: Double? = null


}
