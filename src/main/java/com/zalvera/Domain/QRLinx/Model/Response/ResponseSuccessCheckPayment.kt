package com.zalvera.Domain.QRLinx.Model.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessCheckPayment

/**
 * The API's answer: success, message and the data of the call.
 */
class ResponseSuccessCheckPayment {
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: DataSuccessCheckPayment? = null
}
