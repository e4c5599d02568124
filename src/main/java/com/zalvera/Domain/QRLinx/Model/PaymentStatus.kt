package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.SerializedName

/**
 * The statuses the API sends for a payment.
 */
enum class PaymentStatus {
    @SerializedName("waiting")
    WAITING,

    @SerializedName("paid")
    PAID,

    @SerializedName("confirmed")
    CONFIRMED,

    @SerializedName("refunded")
    REFUNDED
}
