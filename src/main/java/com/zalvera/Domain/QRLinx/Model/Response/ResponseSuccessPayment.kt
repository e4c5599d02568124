package com.zalvera.Domain.QRLinx.Model.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessPayment

/**
 * The API's answer: success, message and the data of the call.
 */
class ResponseSuccessPayment {
    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: DataSuccessPayment? = null
}
