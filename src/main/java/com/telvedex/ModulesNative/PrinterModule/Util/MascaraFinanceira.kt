/*
 * Turns a string of cents into Brazilian real currency text.
 */
package com.telvedex.ModulesNative.PrinterModule.Util

import java.text.NumberFormat
import java.util.Locale

object MascaraFinanceira {
    fun insereMascaraMonetaria(str: String): String {
        // Non-numeric input throws NumberFormatException, and "1234" becomes 12,34 reais.
        return NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(str.toDouble() / 100)
    }
}
