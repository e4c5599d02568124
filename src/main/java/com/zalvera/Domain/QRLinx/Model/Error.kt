package com.zalvera.Domain.QRLinx.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The API's error: its code, type and message, and the message in each language.
 */
class Error {

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("languages")
    @Expose
    var languages: List<Language>? = null

    class Language {

        @SerializedName("description")
        @Expose
        var description: String? = null
    }
}
