package com.telvedex.ModulesNative.PrinterModule.Model

/**
 * Running item number; starts at 0 and each adicionarNumeroItem adds one.
 */
class ProdutoPosicao {

    private var numeroItem: Int = 0

    fun adicionarNumeroItem() {
        numeroItem++
    }

    fun getNumeroItem(): Int {
        return numeroItem
    }

    fun setNumeroItem(numeroItem: Int) {
        this.numeroItem = numeroItem
    }

}
