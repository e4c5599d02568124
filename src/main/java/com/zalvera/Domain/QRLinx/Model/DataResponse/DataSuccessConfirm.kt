/*
 * Gson model for a payment-confirmation response, carrying the point-of-sale id, timestamps and a
 * list of Payment entries.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.Payment

class DataSuccessConfirm {

    @SerializedName("pos_id")
    @Expose
    var posId: String? = null
    @SerializedName("date_time")
    @Expose
    var dateTime: String? = null
    /**
     * As a List<Any>, its elements stay untyped to Gson, so readers must cast each one.
     */
    @SerializedName("id_end_to_ends")
    @Expose
    var idEndToEnds: List<Any>? = null
    @SerializedName("payments")
    @Expose
    var payments: List<Payment>? = null

    @SerializedName("date_confirm")
    @Expose
    var dateConfirm: String? = null
}
