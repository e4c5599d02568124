/*
 * Turns JSON strings into receipt images encoded as Base64 text. Each method parses its input with
 * org.json and inflates a layout through the React context's LayoutInflater. It then hands the
 * parsed data and the view to PrinterModel or ReceiptQRLinx to draw one or more Bitmaps. Every
 * bitmap is JPEG-compressed and Base64-encoded into an ArrayList in drawing order. The methods
 * share no state, since each call builds its own helper and layout. The first four methods catch
 * JSONException and return an empty list, while the two QR Linx receipts wrap it in a
 * RuntimeException.
 */
package com.telvedex.ModulesNative.PrinterModule.Controller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.view.LayoutInflater
import com.facebook.react.bridge.ReactApplicationContext
import com.telvedex.ModulesNative.PrinterComunication.ReceiptQRLinx
import com.telvedex.R
import java.io.ByteArrayOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Printer {

    /**
     * Reads the "lista" array from the root object, so a missing key or malformed JSON ends in the
     * catch and an empty list. On success the list holds exactly one string.
     */
    fun printerPreContaBase64(appContext: ReactApplicationContext, currentActivity: Activity?, dataWebServer: String): ArrayList<String> {

        val printerModel = PrinterModel()


        try {

            val jsonData = JSONObject(dataWebServer)
            val produtosArray = jsonData.getJSONArray("lista")

            val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutPreAccount = layoutInflater.inflate(R.layout.pre_account, null)

            val bitmap = printerModel.createPreAccountBitmap(jsonData, produtosArray, layoutPreAccount, currentActivity)


            val encodedData = ArrayList<String>()

            bitmap.let { bitmap ->
                val bos = ByteArrayOutputStream()
                // JPEG at quality 100 keeps the most detail but drops any alpha channel, and
                // NO_WRAP keeps each image as one unbroken line of Base64.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    /**
     * Returns an empty list when dataWebServer is null or paymentId is null, so the caller must
     * treat an empty result as "nothing to print" rather than as an error.
     */
    fun printerOrderMoneyBase64( appContext: ReactApplicationContext, type: String?, dataWebServer: String?, paymentId: String?): ArrayList<String> {

        val printerModel = PrinterModel()

        try {
            if (dataWebServer == null) return ArrayList() // Certifique-se de lidar com o caso nulo

            val jsonData = JSONObject(dataWebServer)
            val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutPaymentMoney = layoutInflater.inflate(R.layout.comprovante_dinheiro, null)

            // When paymentId is null the let block is skipped, bitmap stays null, and the later
            // bitmap?.let adds nothing.
            val bitmap = paymentId?.let { printerModel.comprovanteDinheiro( jsonData, type, it, layoutPaymentMoney ) }

            val encodedData = ArrayList<String>()


            bitmap?.let { notNullBitmap ->
                val bos = ByteArrayOutputStream()
                notNullBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    /**
     * Produces the NFC-e body image first and then the QR code if one is generated, giving one or
     * two strings in that order.
     */
    fun createNfceBase64(appContext: ReactApplicationContext, currentActivity: Activity?, dataWebServer: String, dataProdutos: String?, values: String): ArrayList<String> {

        val createImages = ArrayList<Bitmap>()
        val printerModel = PrinterModel()

        try {

            val jsonData = JSONObject(dataWebServer)
            val jsonValues = JSONObject(values)
            val produtosArray = JSONArray(dataProdutos)
            val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutNfCe = layoutInflater.inflate(R.layout.nfce, null)

            createImages.add(printerModel.createNfceBitmap(jsonData, jsonValues, produtosArray, layoutNfCe, currentActivity))

            // getString throws JSONException when "url_qrcode" is absent, so the whole call
            // returns an empty list even though the body bitmap was already drawn.
            val qrCode = printerModel.gerarQrCode(jsonData.getString("url_qrcode"))
            qrCode?.let { createImages.add(it) }

            val encodedData = ArrayList<String>()

            // The loop keeps the order of createImages, so index 0 is always the receipt body.
            for (bitmap in createImages) {
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    /**
     * Builds up to three images in a fixed order: SAT body, barcode from "chave_acesso", then QR
     * code from "url_qrcode". For example, if gerarBarCode returns null, the result has two
     * strings, the body and the QR code.
     */
    fun createSatBase64(appContext: ReactApplicationContext, currentActivity: Activity?, dataWebServer: String, dataProdutos: String, values: String): ArrayList<String> {

        val createImages = ArrayList<Bitmap>()
        val printerModel = PrinterModel()

        try {
            val jsonData = JSONObject(dataWebServer)
            val jsonValues = JSONObject(values)
            val produtosArray = JSONArray(dataProdutos)
            val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layoutSat = layoutInflater.inflate(R.layout.sat, null)

            createImages.add(printerModel.createSatBitmap(jsonData, jsonValues, produtosArray, layoutSat, currentActivity))

            // A missing "chave_acesso" or "url_qrcode" throws JSONException, which discards all
            // images and returns an empty list.
            val barCode = printerModel.gerarBarCode(jsonData.getString("chave_acesso"))
            barCode?.let { createImages.add(it) }

            val qrCode = printerModel.gerarQrCode(jsonData.getString("url_qrcode"))
            qrCode?.let { createImages.add(it) }

            val encodedData = ArrayList<String>()

            for (bitmap in createImages) {
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            e.printStackTrace()
            return ArrayList()
        }

    }

    /**
     * Draws a payment receipt as three separate section images: header, payment info and a
     * non-fiscal-document notice. The layout is inflated outside the try block, and a
     * JSONException is rethrown wrapped in a RuntimeException instead of yielding an empty list.
     */
    fun printerReceiptQRLinxBase64(objEstablishment: String? ,objPayment: String?, typeReceipt: String?, appContext: ReactApplicationContext ): ArrayList<String> {

        val qrLinx = ReceiptQRLinx()

        val createImages = ArrayList<Bitmap>()

        val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutQRLinx = layoutInflater.inflate(R.layout.comprovante_qrlinx, null)

        try {

            // All three sections are drawn from the same inflated view, and the list order here is
            // the order the strings are returned.
            createImages.add(qrLinx.headerReceiptPayment(objEstablishment, typeReceipt, layoutQRLinx))
            createImages.add(qrLinx.headerInfoReceiptPayment(objPayment, layoutQRLinx))
            createImages.add(qrLinx.infoNotDocFiscalReceiptPayment(layoutQRLinx))

            val encodedData = ArrayList<String>()

            for (bitmap in createImages) {
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Cancellation receipt built like the payment one but with five section images, so a
     * successful call returns five strings.
     */
    fun printerReceiptCancelQRLinxBase64(objEstablishment: String?, objPayment: String?, typeReceipt: String?, appContext: ReactApplicationContext): ArrayList<String>{
        val qrLinx = ReceiptQRLinx()

        val createImages = ArrayList<Bitmap>()

        val layoutInflater = appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutQRLinx = layoutInflater.inflate(R.layout.comprovante_cancelamento_qrlinx, null)

        try {

            // Order matters: header, cancel header, transaction info, cancel info, then the
            // non-fiscal notice, each appended as its own image.
            createImages.add(qrLinx.headerCancel(objEstablishment, typeReceipt, layoutQRLinx))
            createImages.add(qrLinx.headerInfoCancel(layoutQRLinx))
            createImages.add(qrLinx.infoTransactionCancel(objPayment, layoutQRLinx))
            createImages.add(qrLinx.infoCancel(layoutQRLinx))
            createImages.add(qrLinx.infoNotDocFiscalCancel(layoutQRLinx))

            val encodedData = ArrayList<String>()

            for (bitmap in createImages) {
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val rawData = bos.toByteArray()
                val encodedImage = Base64.encodeToString(rawData, Base64.NO_WRAP)
                encodedData.add(encodedImage)
            }

            return encodedData

        } catch (e: JSONException) {
            throw RuntimeException(e)
        }

    }

}
