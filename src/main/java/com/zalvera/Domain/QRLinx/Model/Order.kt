/*
 * Gson model holding only the external order number string.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Order {


    @SerializedName("order_number_ext")
    @Expose
    var orderNumberExt: String? = null
}
