/*
 * Gson model for one order line: name, quantity, money amounts, an external number and an NCM
 * code. All fields are nullable and filled from matching snake_case keys.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderItem {

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Whole-number count, while the money fields below are Double; no subtotal is computed here.
     */
    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("subtotal")
    @Expose
    var subtotal: Double? = null

    @SerializedName("discount_value")
    @Expose
    var discountValue: Double? = null

    @SerializedName("add_value")
    @Expose
    var addValue: Double? = null

    @SerializedName("number_external")
    @Expose
    var numberExternal: String? = null

    @SerializedName("ncm")
    @Expose
    var ncm: String? = null
}
