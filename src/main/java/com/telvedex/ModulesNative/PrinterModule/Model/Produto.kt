/*
 * Holds one product line for printing, storing quantity and total raw and formatting them only
 * when read.
 */
package com.telvedex.ModulesNative.PrinterModule.Model

class Produto {

    var nome: String? = null
    var codigo: String? = null
    var preco: String? = null
    var quantidade: String? = null
        get() {
            // Reading quantidade while it is null throws NullPointerException. A value such as
            // "1,5" becomes 1.5 and is returned as "1.500", using the default locale's decimal
            // separator.
            val replaced = field!!.replace(",", ".")
            return String.format("%.3f", replaced.toDouble())
        }
    private var total: Double = 0.0
    var quantidadeTotalItem: String? = null
    var numItem: Int = 0
    var modoPosicao: Boolean? = null

    fun setTotal(qtd: Double, valor: Double) {
        this.total = qtd * valor
    }

    /**
     * setTotal(2.0, 3.5) stores 7.0, which formats to "7.00" and is returned as "7,00".
     */
    fun getTotal(): String {
        val formattedTotal = String.format("%.2f", total)
        return formattedTotal.replace(".", ",")
    }

    companion object {
        private var instanceProduto: Produto? = null

        /**
         * Lazily creates one shared, mutable Produto without synchronization, so every caller gets
         * the same object.
         */
        fun getInstanceProduto(): Produto? {
            if (instanceProduto == null) {
                instanceProduto = Produto()
            }
            return instanceProduto
        }
    }

}
