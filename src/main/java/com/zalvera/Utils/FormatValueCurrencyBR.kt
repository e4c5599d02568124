/*
 * Formats a Double as Brazilian real currency text with the pt-BR locale, for example 1234.5 as R$
 * 1.234,50.
 */
package com.zalvera.Utils

import java.text.NumberFormat
import java.util.Locale

class FormatValueCurrencyBR {
    //Format Currency
    fun formatValueCurrencyBR(value: Double): String {
        return NumberFormat.getCurrencyInstance(Locale.Builder().setLanguage("pt")
            .setRegion("BR").build()).format(value)
    }
}
