/*
 * Gson model for a payment wallet's identity, names and logo links.
 */
package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Wallet {

    @SerializedName("cnpj")
    @Expose
    var cnpj: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Typed Any, so Gson yields a map, list, string, Double or null, and callers must check the
     * type.
     */
    @SerializedName("payment_link")
    @Expose
    var paymentLink: Any? = null

    @SerializedName("trading_name")
    @Expose
    var tradingName: String? = null

    @SerializedName("logo_link")
    @Expose
    var logoLink: String? = null

    @SerializedName("logo_link_download")
    @Expose
    var logoLinkDownload: String? = null

    /**
     * The same untyped Any handling applies here.
     */
    @SerializedName("specific_wallet")
    @Expose
    var specificWallet: Any? = null
}
