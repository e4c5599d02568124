/*
 * Gson model for one payer entry, which reaches a bank through its account.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClientPayerPayment {

    @SerializedName("account")
    @Expose
    var account: Account? = null
}
