/*
 * Checks the receipt images that PrinterComunicationRN renders from the README's example files. It
 * also inflates each layout and fills it by calling PrinterModel or ReceiptQRLinx directly, then
 * checks what the views show. Image checks go through jpegs, so each call must resolve to Base64
 * JPEGs. Receipt bodies are 384 pixels wide and code images 400. Layout checks read a TextView's
 * text or test whether a view is VISIBLE.
 */
package com.telvedex

import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.telvedex.ModulesNative.PrinterComunication.ReceiptQRLinx
import com.telvedex.ModulesNative.PrinterModule.Controller.PrinterModel
import com.telvedex.ModulesNative.PrinterModule.Model.Produto
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReceiptsTest : AppTest() {
    /**
     * The module's JavaScript name, the key under which JsSide.modules holds it.
     */
    private val printer = "PrinterComunicationRN"

    /**
     * The layout is inflated with no parent on the test's ReactApplicationContext, so layout
     * parameters that would come from a parent are not applied.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(js.context).inflate(layout, null)

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * A view that is GONE or INVISIBLE counts as not shown.
     */
    private fun shown(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun preAccountIsOneReceiptWideImage() {
        val images = jpegs(js.call(printer, "createPreContaBase64", example("pre-account", 0)))
        // The whole pre-account comes back as one receipt-wide image.
        assertEquals(listOf(384), images.map { it.width })
    }

    @Test
    fun preAccountNumbersProductsOnAcrossPositionsAndFilteredModeHidesRows() {
        val data = example("pre-account", 1)[0] as JSONObject
        val view = inflate(R.layout.pre_account)
        PrinterModel().createPreAccountBitmap(data, data.getJSONArray("lista"), view, activity)
        val list = view.findViewById<ListView>(R.id.listPreAccount)
        // The adapter's items are numbered 1, 2 and 3 in position order.
        assertEquals(listOf(1, 2, 3), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Produto).numItem })
        assertFalse(shown(view, R.id.container_pre_account_desc_acre))
        assertTrue(shown(view, R.id.layout_valor_pessoas))

        val filtered = example("pre-account", 2)[0] as JSONObject
        val filteredView = inflate(R.layout.pre_account)
        PrinterModel().createPreAccountBitmap(filtered, filtered.getJSONArray("lista"), filteredView, activity)
        // In the filtered example none of these four rows shows, including the per-person row that
        // the first example shows.
        listOf(R.id.container_desconto_pre_account, R.id.container_pre_account_desc_acre, R.id.layout_qtd_pessoas, R.id.layout_valor_pessoas)
            .forEach { assertFalse(shown(filteredView, it)) }
    }

    @Test
    fun badPreAccountDataGivesNoImage() {
        // Bad pre-account data still resolves, with an empty list instead of a rejection.
        assertEquals(emptyList<Any>(), jpegs(js.call(printer, "createPreContaBase64", example("pre-account", 3))))
    }

    @Test
    fun moneyVoucherShowsChangeOnlyWhenThereIsSome() {
        assertEquals(listOf(384), jpegs(js.call(printer, "createOrderMoneyBase64", example("money", 0))).map { it.width })
        val view = inflate(R.layout.comprovante_dinheiro)
        // Renders step 1's order directly; that order has no change, so the info_troco row stays
        // hidden.
        PrinterModel().comprovanteDinheiro(example("money", 1)[1] as JSONObject, "VIA", "1", view)
        assertFalse(shown(view, R.id.info_troco))
        // Like the pre-account, bad money data resolves to no images.
        assertEquals(emptyList<Any>(), jpegs(js.call(printer, "createOrderMoneyBase64", example("money", 2))))
    }

    @Test
    fun nfceIsBodyAndQrCode() {
        val images = jpegs(js.call(printer, "createNfceBase64", example("nfce", 0)))
        // The body's height depends on its content, so only its width is compared; the QR code is
        // fixed at 400x400.
        assertEquals(listOf(384 to null, 400 to 400), images.mapIndexed { i, it -> it.width to if (i == 0) null else it.height })
    }

    @Test
    fun nfceListsChangeUnderItsPaymentSplitsTheKeyAndFormatsTheCpf() {
        val args = example("nfce", 0)
        val view = inflate(R.layout.nfce)
        // The example's arguments are passed in the order 0, 2, 1: its third argument is this
        // method's second parameter.
        PrinterModel().createNfceBitmap(args[0] as JSONObject, args[2] as JSONObject, args[1] as org.json.JSONArray, view, activity)
        // TROCO comes right after DINHEIRO, the payment it belongs to, and each line ends in a
        // newline.
        assertEquals("CARTAO DE CREDITO\nDINHEIRO\nTROCO\n", text(view, R.id.tipoPagamentoDNfce))
        // Values use R$ with a comma before the cents, one per payment line, in the same order as
        // the names.
        assertEquals(" R$55,19\n R$100,00\n R$20,00\n", text(view, R.id.valorDNfce))
        // The 44-digit access key is split into groups of four over two views: 24 digits in the
        // first and 20 in the second.
        assertEquals("2626 1212 3456 7800 0199 6500", text(view, R.id.numeroChaveAcessoNfce))
        assertEquals("1000 0012 3410 0001 2345", text(view, R.id.numeroChaveAcessoNfce_2))
        // Eleven digits get the CPF mask 000.000.000-00.
        assertEquals("CONSUMIDOR : 111.222.333-44", text(view, R.id.cpfNfce))
        // For this example the label has nothing after the colon.
        assertEquals("MESA:", text(view, R.id.identificacaoNotaNfce))
    }

    @Test
    fun satIsBodyBarcodeAndQrCode() {
        val images = jpegs(js.call(printer, "createNfceBase64", example("sat", 0)))
        // SAT adds a 400x200 barcode between the body and the QR code; the body's height is
        // replaced by 0 so it takes no part in the comparison.
        assertEquals(listOf(384 to 0, 400 to 200, 400 to 400), images.mapIndexed { i, it -> it.width to if (i == 0) 0 else it.height })
    }

    @Test
    fun satListsChangeAfterAllPaymentsAndFormatsTheCnpj() {
        val args = example("sat", 0)
        val view = inflate(R.layout.sat)
        PrinterModel().createSatBitmap(args[0] as JSONObject, args[2] as JSONObject, args[1] as org.json.JSONArray, view, activity)
        // Unlike NFC-e, TROCO comes after all the payments, here after PIX rather than after
        // DINHEIRO.
        assertEquals("DINHEIRO\nPIX\nTROCO\n", text(view, R.id.tipoPagamentoDsat))
        // Fourteen digits get the CNPJ mask 00.000.000/0000-00.
        assertEquals("CONSUMIDOR : 12.345.678/0002-70", text(view, R.id.cpfsat))
        assertEquals("ID:", text(view, R.id.identificacaoNotasat))
    }

    @Test
    fun malformedFiscalDataRejects() {
        // Malformed fiscal data rejects, while bad pre-account or money data resolves to an empty
        // list.
        assertFalse(js.call(printer, "createNfceBase64", example("nfce", 1)).resolved)
    }

    @Test
    fun qrReceiptIsThreeImagesAndHidesEmptyRows() {
        val args = example("qr-receipt", 0)
        // One QR receipt gives three receipt-wide images.
        assertEquals(listOf(384, 384, 384), jpegs(js.call(printer, "createReceiptQRLinxBase64", args)).map { it.width })
        val view = inflate(R.layout.comprovante_qrlinx)
        // headerInfoReceiptPayment takes the JSON text of the example's second argument.
        ReceiptQRLinx().headerInfoReceiptPayment(args[1].toString(), view)
        assertFalse(shown(view, R.id.containerDocument))
        assertTrue(shown(view, R.id.containerEndToEnd))
        // The value is written as R$, a space, then the amount with a comma before the cents.
        assertEquals("R$ 113,74", text(view, R.id.valor))
    }

    @Test
    fun qrCancelReceiptIsFiveImages() {
        // Only the count and that each image is receipt-wide with a nonzero height are checked.
        val images = jpegs(js.call(printer, "createReceiptCancelQRLinxBase64", example("qr-cancel-receipt", 0)))
        assertEquals(5, images.size)
        assertTrue(images.all { it.width == 384 && it.height > 0 })
    }
}
