/*
 * Gson model for a successful refund or cancel response. Each field maps one snake_case JSON key.
 * A field stays null when its key is absent, because the no-arg constructor's initializers run
 * before Gson fills the fields.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataSuccessCancelPayment {


    @SerializedName("refund_id")
    @Expose
    var refundId: String? = null

    @SerializedName("value")
    @Expose
    var value: Double? = null

    @SerializedName("date_time")
    @Expose
    var dateTime: String? = null

    /**
     * refundStatusCode and refundStatus arrive as separate keys, and nothing here keeps the number
     * and the text consistent.
     */
    @SerializedName("refund_status_code")
    @Expose
    var refundStatusCode: Int? = null

    @SerializedName("cancel_numberext")
    @Expose
    var cancelNumberext: String? = null

    @SerializedName("financial_transaction")
    @Expose
    var financialTransaction: Boolean? = null

    @SerializedName("api_version")
    @Expose
    var apiVersion: String? = null

    @SerializedName("refund_status")
    @Expose
    var refundStatus: String? = null
}
