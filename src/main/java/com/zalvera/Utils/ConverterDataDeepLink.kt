/*
 * Parses a result string of key=value pairs joined by '&' into a ReturnDeepLink. The code
 * parameter is read first, and the other keys are looked up only when it equals "0". Each key is
 * found by its text, cut up to the next '&' (or to the string end through returnIndexFinal), and
 * then stripped of its key prefix. Any exception while parsing yields a ReturnDeepLink whose code
 * is "2" and whose other fields stay null.
 */
package com.zalvera.Utils

import android.util.Log

class ConverterDataDeepLink {

    /**
     * Turns the index of the '&' after a key into a substring end. indexOf gives -1 when the key
     * is the last parameter, so any value not above zero means the rest of the string is taken.
     */
    private fun returnIndexFinal(indexOfString: Int, dataDeep: String): Int {
        return if (indexOfString <= 0) dataDeep.length else indexOfString
    }

    fun returnDeepLinkClass(returnDeepLinkString: String): ReturnDeepLink {

        try {

            val returnDeepLink = ReturnDeepLink()

            var code = "";
            var amount = "";
            var cardholderName = "";
            var itk = "";
            var atk = "";
            var brand = "";
            var authorizationCode = "";
            var installmentCount = "";
            var pan = "";
            var type = "";
            var entryMode = "";
            // The value is cut from the first "code=" to the first '&' in the whole string, so
            // this works only when code is the first parameter and a '&' follows it. Otherwise an
            // index is -1 or the start exceeds the end, substring throws, and the catch returns
            // code "2". Example: "code=0&amount=1500" gives "code=0", then "0".
            code = returnDeepLinkString.substring(
                returnDeepLinkString.indexOf("code="),
                returnDeepLinkString.indexOf("&")
            )
            code = code.replace("code=", "")


            // Any code other than "0" leaves every other field as an empty string rather than
            // null.
            if (code == "0") {

                // A key is read only when it is found at an index above zero. Example with
                // "code=0&amount=1500&pan=1234" (length 27): "amount=" is at 7 and the next '&' is
                // at 18, giving "amount=1500" and then "1500". "pan=" is at 19 with no later '&',
                // so returnIndexFinal returns 27 and pan becomes "1234".
                if (returnDeepLinkString.indexOf("amount=") > 0) {
                    amount = returnDeepLinkString.substring(returnDeepLinkString.indexOf("amount="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("amount=")
                            ), returnDeepLinkString
                        )
                    )
                    amount = amount.replace("amount=", "")
                }

                if (returnDeepLinkString.indexOf("cardholder_name=") > 0) {
                    cardholderName = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("cardholder_name="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("cardholder_name=")
                            ), returnDeepLinkString
                        )
                    )
                    cardholderName = cardholderName.replace("cardholder_name=", "")
                }

                if (returnDeepLinkString.indexOf("itk=") > 0) {
                    itk = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("itk="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("itk=")
                            ), returnDeepLinkString
                        )
                    )
                    itk = itk.replace("itk=", "")
                }

                if (returnDeepLinkString.indexOf("atk=") > 0) {
                    atk = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("atk="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("atk=")
                            ), returnDeepLinkString
                        )
                    )
                    atk = atk.replace("atk=", "")
                }

                if (returnDeepLinkString.indexOf("brand=") > 0) {
                    brand = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("brand="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("brand=")
                            ), returnDeepLinkString
                        )
                    )
                    brand = brand.replace("brand=", "")
                }

                if (returnDeepLinkString.indexOf("authorization_code=") > 0) {
                    authorizationCode = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("authorization_code="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("authorization_code=")
                            ), returnDeepLinkString
                        )
                    )
                    authorizationCode = authorizationCode.replace("authorization_code=", "")
                }

                if (returnDeepLinkString.indexOf("installment_count=") > 0) {
                    installmentCount = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("installment_count="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("installment_count=")
                            ), returnDeepLinkString
                        )
                    )
                    installmentCount = installmentCount.replace("installment_count=", "")
                }

                if (returnDeepLinkString.indexOf("pan=") > 0) {
                    pan = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("pan="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("pan=")
                            ), returnDeepLinkString
                        )
                    )
                    pan = pan.replace("pan=", "")
                }

                // Each block repeats the amount pattern with its own key; values are kept as raw
                // text, and no percent-decoding is applied to them here.
                if (returnDeepLinkString.indexOf("type=") > 0) {
                    type = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("type="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("type=")
                            ), returnDeepLinkString
                        )
                    )
                    type = type.replace("type=", "")
                }

                if (returnDeepLinkString.indexOf("entry_mode=") > 0) {
                    entryMode = returnDeepLinkString.substring(
                        returnDeepLinkString.indexOf("entry_mode="),
                        returnIndexFinal(
                            returnDeepLinkString.indexOf(
                                "&",
                                returnDeepLinkString.indexOf("entry_mode=")
                            ), returnDeepLinkString
                        )
                    )
                    entryMode = entryMode.replace("entry_mode=", "")
                }

            }
            // These assignments run even when code is not "0", so this path always returns
            // non-null strings.
            returnDeepLink.code = code
            returnDeepLink.atk = atk
            returnDeepLink.type = type
            returnDeepLink.itk = itk
            returnDeepLink.authorization_code = authorizationCode
            returnDeepLink.brand = brand
            returnDeepLink.cardholder_name = cardholderName
            returnDeepLink.entry_mode = entryMode
            returnDeepLink.installment_count = installmentCount
            returnDeepLink.pan = pan
            returnDeepLink.amount = amount
            return returnDeepLink

        } catch (e: Exception) {
            // Any exception, such as a substring index out of range, is logged under the tag
            // ExceptionConverterDeep and replaced by a fresh result whose code is "2".
            Log.d("ExceptionConverterDeep", e.toString())
            val returnDeepLink = ReturnDeepLink()
            returnDeepLink.code = "2"
            return returnDeepLink
        }


    }
}
