/*
 * Gson body naming a store by CNPJ and a POS by description and external code, with a status
 * string and a nested Formatqr.
 */
package com.zalvera.Domain.QRLinx.Model.Request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalvera.Domain.QRLinx.Model.Formatqr

/**
 * Sets a POS's status for a store; activePOS sends "active".
 */
class RequestBodyStatus {
    @SerializedName("store_cnpj")
    @Expose
    var storeCnpj: String? = null

    @SerializedName("pos_description")
    @Expose
    var posDescription: String? = null

    @SerializedName("external_code")
    @Expose
    var externalCode: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    /**
     * Only the annotation sets the key format_qr, so the Kotlin name can change without changing
     * the request.
     */
    @SerializedName("format_qr")
    @Expose
    var formatqr: Formatqr? = null
}
