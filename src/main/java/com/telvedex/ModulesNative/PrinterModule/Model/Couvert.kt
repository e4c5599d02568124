/*
 * Holds one couvert entry's quantity, descriptions and price as nullable strings.
 */
package com.telvedex.ModulesNative.PrinterModule.Model

class Couvert {

    var quantidade: String? = null
    var descricao: String? = null
    var descricao_couvert: String? = null
    var preco: String? = null

}
