/*
 * Holds the parsed fields of a deep-link result as nullable strings, each null until
 * ConverterDataDeepLink assigns it.
 */
package com.zalvera.Utils

class ReturnDeepLink {
    var amount: String? = null
    var atk: String? = null
    var authorization_code: String? = null
    var brand: String? = null
    var cardholder_name: String? = null
    var code: String? = null
    var entry_mode: String? = null
    var installment_count: String? = null
    var itk: String? = null
    var pan: String? = null
    var type: String? = null
}
