package com.telvedex.ModulesNative.PrinterModule.Model

/**
 * One payment line of a fiscal receipt: its mode ("DINHEIRO", "TROCO", ...) and its value as text.
 */
class Pagamento {

    var modo: String? = null
    var valor: String? = null

}
