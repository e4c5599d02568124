/*
 * Maps a transaction-type label to an English code by exact, case-sensitive match. Both listed
 * spellings of credit and of debit give the same code. Any other label, including a lower-case
 * one, gives an empty string.
 */
package com.zalvera.Utils

class TypeTransactionDictionary {
    fun returnTypeTransaciton(type: String) : String{
        when (type) {
            "CR%C3%89DITO" -> {
                return "CREDIT"
            }
            "D%C3%89BITO" -> {
                return "DEBIT"
            }
            "CRÉDITO" -> {
                return "CREDIT"
            }
            "DÉBITO" -> {
                return "DEBIT"
            }
            "PIX" -> {
                return "PIX"
            }
            "VOUCHER" -> {
                return "VOUCHER"
            }
            else -> {
                return ""
            }
        }
    }
}
