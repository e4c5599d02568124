/*
 * Gson model holding an account's optional nested bank object.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Account {

    @SerializedName("bank")
    @Expose
    var bank: Bank? = null
}
