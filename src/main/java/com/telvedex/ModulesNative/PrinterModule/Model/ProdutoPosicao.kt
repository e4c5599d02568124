/*
 * Counts item numbers: numeroItem starts at 0, and only adicionarNumeroItem can increase it.
 */
package com.telvedex.ModulesNative.PrinterModule.Model

class ProdutoPosicao {

    var numeroItem: Int = 0
        private set

    fun adicionarNumeroItem() {
        numeroItem++
    }

}
