/*
 * Gson model for a point-of-sale status response: channel, store CNPJ, activation date, and the
 * POS id and description.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataSuccessStatus {


    /**
     * Integer field: Gson parsing fails if this key holds a fractional JSON number.
     */
    @SerializedName("channel")
    @Expose
    var channel: Int? = null

    @SerializedName("store_cnpj")
    @Expose
    var storeCnpj: String? = null

    @SerializedName("date_active")
    @Expose
    var dateActive: String? = null

    @SerializedName("pos_id")
    @Expose
    var posId: String? = null

    @SerializedName("pos_description")
    @Expose
    var posDescription: String? = null
}
