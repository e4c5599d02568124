/*
 * Gson model for a phone number split into three nullable string parts.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientPhone {


    /**
     * Strings keep any leading zeros that a numeric type would drop.
     */
    @SerializedName("area_code")
    @Expose
    var areaCode: String? = null

    @SerializedName("number")
    @Expose
    var number: String? = null

    @SerializedName("extension")
    @Expose
    var extension: String? = null

}
