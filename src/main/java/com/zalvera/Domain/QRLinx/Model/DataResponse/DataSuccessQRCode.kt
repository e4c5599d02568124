/*
 * Gson model for a QR code response that lists wallets alongside the code text and the store CNPJ.
 */
package com.zalvera.Domain.QRLinx.Model.DataResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.Wallet

class DataSuccessQRCode {

    /**
     * Null when the key is missing, not an empty list.
     */
    @SerializedName("wallets")
    @Expose
    var wallets: List<Wallet>? = null
    @SerializedName("qrcode")
    @Expose
    var qrcode: String? = null
    @SerializedName("store_cnpj")
    @Expose
    var storeCnpj: String? = null

}
