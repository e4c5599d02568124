/*
 * Turns JSON receipt data into Android bitmaps: a stacked image of product rows, QR and Code 128
 * images, a pre-account bill, a cash payment slip, and the nfce and sat layouts, which add an
 * access key, payment lines and a consumer document. Each layout method takes an inflated view,
 * finds its TextViews and ListViews by id and writes JSON values into them. It then sets each
 * ListView to the summed height of its rows, measures the root at most WIDTH_DEFAULT wide with
 * free height, lays it out at the origin and draws it into an RGB_565 bitmap. Product rows are
 * Produto objects built from the keys codigo, nome, preco and qnt and shown through
 * AdapterListProdutoReceipt. Calls depend only on their arguments and the class constants; the one
 * shared field is the list view stored by infoProdutosConsumido.
 */
package com.telvedex.ModulesNative.PrinterModule.Controller

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.telvedex.ModulesNative.PrinterModule.Adapter.AdapterListCouvertReceipt
import com.telvedex.ModulesNative.PrinterModule.Adapter.AdapterListProdutoReceipt
import com.telvedex.ModulesNative.PrinterModule.Model.Couvert
import com.telvedex.ModulesNative.PrinterModule.Model.Pagamento
import com.telvedex.ModulesNative.PrinterModule.Model.Produto
import com.telvedex.ModulesNative.PrinterModule.Model.ProdutoPosicao
import com.telvedex.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances keep only layout constants and the list view last used by infoProdutosConsumido. Every
 * other view is looked up afresh from the inflated view passed to each call, so one instance can
 * render the different receipt types in turn.
 */
class PrinterModel {

    /**
     * Pixel width used for rendering: rows in infoProdutosConsumido are measured at exactly this
     * width, while the full layouts are measured at most this wide, so their bitmaps can come out
     * narrower.
     */
    private val WIDTH_DEFAULT = 384
    /**
     * POSITION_DEFAULT is the left and top passed to layout(). UNSPECIFIED_SIZE is the size paired
     * with MeasureSpec.UNSPECIFIED, which ignores it. DEFAULT_PADDING is applied on all sides
     * before measuring. All three stay zero because nothing in this class assigns them.
     */
    private var POSITION_DEFAULT = 0
    private var UNSPECIFIED_SIZE = 0
    private var DEFAULT_PADDING = 0
    /**
     * Assigned at the start of infoProdutosConsumido and read only there; the other methods work
     * with local ListView references.
     */
    private lateinit var listView: ListView
    private var local: TextView? = null

    /**
     * Builds Produto rows from a flat JSON array, renders each row view into its own bitmap and
     * stacks them top to bottom into one image WIDTH_DEFAULT wide. produtoPosicao belongs to the
     * caller and is advanced once per product here, so its state carries into the caller's later
     * use. Returns null when a JSONException occurs, because that can only be thrown while reading
     * the array, before the bitmap is created.
     */
    fun infoProdutosConsumido(inflatedFrame: View, activity: Activity?, array: JSONArray, produtoPosicao: ProdutoPosicao?): Bitmap? {
        listView = inflatedFrame.findViewById(R.id.listRecib)
        var bitmap: Bitmap? = null
        try {
            val listProductToAdapter: MutableList<Produto> = ArrayList()
            var sizeToDraw = 0
            for (i in 0 until array.length()) {
                val produto = Produto()
                val jsonObject = array.getJSONObject(i)
                if (produtoPosicao != null) {
                    produto.modoPosicao = true
                    // The counter is advanced before numeroItem is read, so each product takes the
                    // value after its own advance.
                    produtoPosicao.adicionarNumeroItem()
                } else {
                    produto.modoPosicao = false
                }
                // Without a counter the number is the zero-based array index: the first product
                // gets 0.
                produto.numItem = if (produtoPosicao != null) produtoPosicao.numeroItem else i
                produto.codigo = jsonObject.getString("codigo")
                produto.nome = jsonObject.getString("nome")
                produto.preco = jsonObject.getString("preco")
                produto.quantidade = jsonObject.getString("qnt")

                val quantidade = jsonObject.getString("qnt").replace(",".toRegex(), ".").toDouble()
                val preco =   jsonObject.getString("preco").replace(",".toRegex(), ".").toDouble()

                produto.setTotal(quantidade,preco)
                listProductToAdapter.add(produto)
            }

            // A null activity throws NullPointerException here, which the JSONException handler
            // does not catch.
            val adapter = AdapterListProdutoReceipt(activity!!, listProductToAdapter)
            listView.adapter = adapter
            val size = listView.adapter.count
            val bitmapArrayList = ArrayList<Bitmap>()

            // Configurar o padding do listView
            val padding = DEFAULT_PADDING
            // Padding is zero, so row images start at the list's left edge.
            listView.setPadding(padding, padding, padding, padding)
            // Configurar o tamanho do listView
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            listView.layoutParams = params
            // Calcular o tamanho do listView
            val desiredWidth = WIDTH_DEFAULT
            // The list is measured at exactly WIDTH_DEFAULT and then laid out, so it has its final
            // width before rows are inflated with it as their parent.
            listView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    desiredWidth,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    UNSPECIFIED_SIZE,
                    View.MeasureSpec.UNSPECIFIED
                )
            )
            listView.layout(POSITION_DEFAULT, POSITION_DEFAULT, listView.measuredWidth, listView.measuredHeight)
            //Itirar lista de view para converter em bitmap.
            for (i in 0 until size) {
                // Passing null as convertView asks the adapter for a new row rather than a
                // recycled one, so each drawing cache belongs to a separate view.
                val item = listView.adapter.getView(i, null, listView)
                // Each row is measured at exactly WIDTH_DEFAULT with free height and then laid
                // out; a view with no size has nothing to draw into its cache.
                item.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        desiredWidth,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        UNSPECIFIED_SIZE,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                item.layout(POSITION_DEFAULT, POSITION_DEFAULT, item.measuredWidth, item.measuredHeight)
                // The drawing cache is a bitmap of the row at its laid-out size. Its height is
                // added to sizeToDraw so the final image has room for every row.
                item.isDrawingCacheEnabled = true
                item.buildDrawingCache()
                val drawingCache = item.drawingCache
                bitmapArrayList.add(drawingCache)
                // Rows of 60, 60 and 80 pixels give sizeToDraw = 200.
                sizeToDraw += item.measuredHeight
            }
            //Gerar um bitmap e desenhar as views
            bitmap = Bitmap.createBitmap(listView.measuredWidth, sizeToDraw, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // RGB_565 has no alpha channel; filling with white first gives any undrawn gap a white
            // background.
            canvas.drawColor(Color.WHITE)
            var top = 0
            val paint = Paint()
            // Rows are drawn one below the next: with heights 60, 60 and 80, tops are 0, 60 and
            // 120. Each cache bitmap is recycled right after it is drawn and must not be used
            // again.
            for (item in bitmapArrayList) {
                canvas.drawBitmap(item, 0f, top.toFloat(), paint)
                top += item.height
                item.recycle()
            }
        } catch (e: JSONException) {
            Log.d("Error JsonExpeceptio", e.toString())
        }
        return bitmap
    }

    /**
     * Encodes the text as a 400 by 400 QR code bitmap; a WriterException is printed and null is
     * returned.
     */
    fun gerarQrCode(list: String?): Bitmap? {

        val size = 400
        var bitmap: Bitmap? = null
        val multiFormatWriter = MultiFormatWriter()
        try {
            val bitMatrix = multiFormatWriter.encode(list, BarcodeFormat.QR_CODE, size, size)
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.createBitmap(bitMatrix)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Encodes the text as a Code 128 bar code, 400 pixels wide and 200 high; on WriterException
     * the trace is printed and null is returned.
     */
    fun gerarBarCode(list: String?): Bitmap? {
        val encoderCode = MultiFormatWriter()
        var bitmap: Bitmap? = null
        try {
            val matrix = encoderCode.encode(list, BarcodeFormat.CODE_128, 400, 200)
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.createBitmap(matrix)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Appends one Produto per JSON entry to listProducts and returns that same list, so callers
     * may ignore the return value. When modoPosicaoFiltered is true, itemNum must be non-null,
     * because it is incremented with !!. When it is false and itemNum is non-null, every product
     * gets that same number.
     */
    private fun returnListProducts(arrayProducts:JSONArray, modoPosicaoFiltered: Boolean, itemNum:Int?, listProducts:MutableList<Produto>):MutableList<Produto>{

        var itemNum = itemNum
        for (i in 0 until arrayProducts.length()) {

            val produto = Produto()
            val jsonObject = arrayProducts.getJSONObject(i)

            if (modoPosicaoFiltered) {
                produto.modoPosicao = true
                // The counter rises before each product, so a start of 2 with two products numbers
                // them 3 and 4.
                itemNum = itemNum!! + 1
            } else {
                produto.modoPosicao = false
            }

            // itemNum is null only when no start was given and position mode is off; then the
            // zero-based index is used.
            produto.numItem = itemNum ?: i
            produto.codigo = jsonObject.getString("codigo")
            produto.nome = jsonObject.getString("nome")
            produto.preco = jsonObject.getString("preco")
            produto.quantidade = jsonObject.getString("qnt")

            // Comma decimals are turned into dots before parsing, so "1,5" times "10,00" gives 1.5
            // and 10.0 for setTotal.
            val quantidade = jsonObject.getString("qnt").replace(",".toRegex(), ".").toDouble()
            val preco =   jsonObject.getString("preco").replace(",".toRegex(), ".").toDouble()

            produto.setTotal(quantidade,preco)
            listProducts.add(produto)
        }

        return listProducts

    }

    /**
     * Builds the product adapter for the pre-account list. An empty array yields an adapter over
     * an empty list. Returns null when a JSONException occurs, for example when an entry lacks
     * "item", "codigo" or another key read here. The modoPosicaoFiltered parameter is not read;
     * modoPosicao is what returnListProducts receives as its position flag.
     */
    private fun prepareListProductsPreAccount(listProducts: JSONArray, currentActivity: Activity?, modoPosicao:Boolean, modoPosicaoFiltered: Boolean): AdapterListProdutoReceipt? {

        val listProductToAdapter: MutableList<Produto> = ArrayList()
        try {
            if (listProducts.length() > 0) {

                // In position mode each entry holds its own "item" array. The products already
                // listed seed the numbering, so it runs on across positions: with two products at
                // position 0, position 1 starts at 3.
                if (modoPosicao) {
                    for (i in 0 until listProducts.length()) {
                        // Each top-level entry wraps its products in an "item" array; a missing
                        // key throws JSONException.
                        val arrayProducts: JSONArray = listProducts.getJSONObject(i).getJSONArray("item")
                        returnListProducts(arrayProducts,modoPosicao, listProductToAdapter.size, listProductToAdapter)
                    }
                } else {
                    // Flat mode passes no start number, so products are numbered by their
                    // zero-based index.
                    returnListProducts(listProducts,modoPosicao, null, listProductToAdapter)
                }
            }

            // A null activity throws NullPointerException, which escapes because only
            // JSONException is caught.
            return AdapterListProdutoReceipt(currentActivity!!, listProductToAdapter)

        } catch (e: JSONException) {
            Log.d("Error JsonExpeceptio", e.toString())
        }

        return null
    }

    /**
     * Builds couvert rows from descricao, preco and qtde strings. listCouverts must be non-null,
     * since the !! throws a NullPointerException that is not caught. A JSONException from a
     * missing key is logged and null is returned.
     */
    private fun prepareListCouvertsPreAccount(listCouverts: JSONArray?, currentActivity: Activity?): AdapterListCouvertReceipt? {

        val listCouvertToAdapter: MutableList<Couvert> = ArrayList()
        try {

            for (i in 0 until listCouverts!!.length()) {

                val jsonObject = listCouverts.getJSONObject(i)
                val couvert = Couvert()
                try {
                    couvert.descricao = jsonObject.getString("descricao")
                }catch (e:Exception){
                    couvert.descricao = jsonObject.getString("descricao")
                }

                couvert.preco = jsonObject.getString("preco")
                // Couverts use the key "qtde", while products use "qnt".
                couvert.quantidade = jsonObject.getString("qtde")

                listCouvertToAdapter.add(couvert)
            }

            return AdapterListCouvertReceipt(currentActivity!!, listCouvertToAdapter)

        } catch (e: JSONException) {
            Log.d("Error JsonExpeceptio", e.toString())
        }

        return null
    }

    /**
     * Fills the pre-account layout from jsonObject and productsArray, sizes its product and
     * couvert lists to fit every row, and draws the whole layout into one bitmap. Keys are read
     * with getString and getJSONArray, so a missing key throws JSONException out of this method.
     */
    fun createPreAccountBitmap(jsonObject: JSONObject, productsArray: JSONArray, inflateView: View, currentActivity: Activity?): Bitmap {


        //DEFINIR CAMPOS LAYOUT
        val layoutPreAccount: View = inflateView.findViewById(R.id.preaccount)
        val titleEstablishment: TextView = inflateView.findViewById(R.id.titleEstablishmentPreAccount)
        val nameEstablishment: TextView = inflateView.findViewById(R.id.NameEstablishmentPreAccount)
        val cep: TextView = inflateView.findViewById(R.id.cepPreAccount)
        val address: TextView = inflateView.findViewById(R.id.addressPreAccount)
        val cnpjE: TextView = inflateView.findViewById(R.id.cnpj_ePreAccount)
        val fone: TextView = inflateView.findViewById(R.id.fonePreAccount)
        val ie_e: TextView = inflateView.findViewById(R.id.ie_ePreAccount)
        val hora: TextView = inflateView.findViewById(R.id.pre_account_hora)
        val controle: TextView = inflateView.findViewById(R.id.pre_account_controle)
        val mesa: TextView = inflateView.findViewById(R.id.pre_account_mesa)
        val listPreAccount: ListView = inflateView.findViewById(R.id.listPreAccount)
        val subTotal: TextView = inflateView.findViewById(R.id.pre_account_subtotal)
        val servico: TextView = inflateView.findViewById(R.id.pre_account_servico)
        val desconto: TextView = inflateView.findViewById(R.id.desconto_pre_account)
        val descAcre: TextView = inflateView.findViewById(R.id.pre_account_desc_acre)
        val descontoContainer: View = inflateView.findViewById(R.id.container_desconto_pre_account)
        val descAcreContainer: View = inflateView.findViewById(R.id.container_pre_account_desc_acre)
        val listCouvertsPreAccount: ListView = inflateView.findViewById(R.id.listCouvertsPreAccount)
        val total: TextView = inflateView.findViewById(R.id.pre_account_total_v)
        val qtdPessoas: TextView = inflateView.findViewById(R.id.qtd_pessoas_pre_account)
        val valorPessoas: TextView = inflateView.findViewById(R.id.valor_pessoas_pre_account)
        val tempoParaPagar: TextView = inflateView.findViewById(R.id.tempo_pessoas_pre_account)
        val nameCaixa: TextView = inflateView.findViewById(R.id.pre_account_nome_caixa)
        val nameAtendente: TextView = inflateView.findViewById(R.id.pre_account_nome_atendente)
        val mensagem: TextView = inflateView.findViewById(R.id.pre_account_menssagem)


        titleEstablishment.text = jsonObject.getString("fantasia")
        nameEstablishment.text = jsonObject.getString("razao")
        // Address pieces are joined as "logradouro, bairro - cidade-uf": "Rua A 10", "Centro",
        // "Campinas" and "SP" give "Rua A 10, Centro - Campinas-SP".
        address.text = jsonObject.getString("logradouro") + ", " + jsonObject.getString("bairro") + " - " + jsonObject.getString("cidade") + "-" + jsonObject.getString("uf")
        cep.text = "CEP: " + jsonObject.getString("cep")
        fone.text = " FONE: " + jsonObject.getString("fone")
        cnpjE.text = "CNPJ - " + jsonObject.getString("cnpj")
        ie_e.text = "IE - " + jsonObject.getString("insc_est")
        hora.text = jsonObject.getString("date_time")
        controle.text =jsonObject.getString("paymentId")
        mesa.text =  jsonObject.getString("identificador_nome")

        // getString turns a JSON boolean into its text, so both true and "true" enable these
        // modes; any other value, such as "1", leaves them off.
        val modoPosicao = jsonObject.getString("modo_posicao") == "true"
        val modoPosicaoFiltered =  jsonObject.getString("modo_posicao_filtered") == "true"

        // With no products the list keeps the visibility and height set in the layout.
        if (productsArray.length() > 0) {
            val adapterProducts = prepareListProductsPreAccount(productsArray, currentActivity, modoPosicao, modoPosicaoFiltered)
            //CONFIGURA LIST PRODUCTS
            listPreAccount.visibility = View.VISIBLE
            listPreAccount.adapter = adapterProducts

            val preAccountAdapter = listPreAccount.adapter
            val numberOfItems = preAccountAdapter.count

            // Rows are measured without a width limit, so each height is the height the row needs
            // at its natural width.
            val totalItensHeight = (0 until numberOfItems).sumOf { itemPos ->
                val item = preAccountAdapter.getView(itemPos, null, listPreAccount)
                item.measure(View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED))
                item.measuredHeight
            }

            // One divider is counted per row, one more than the gaps between rows.
            val totalDividersHeight = listPreAccount.dividerHeight * numberOfItems
            val params = listPreAccount.layoutParams

            // The list is given the full height of its content so that all rows fit when the
            // layout is drawn once into a bitmap: three rows of 40 pixels with 1-pixel dividers
            // give 123.
            params.height = totalItensHeight + totalDividersHeight
            listPreAccount.layoutParams = params
        }

        //CONFIGURA VALOR SUBTOTAL E SERVICOS

        val modoPosicaoFlag = jsonObject.has("posicao")

        subTotal.text = jsonObject.getString("subtotal")
        servico.text =  jsonObject.getString("taxa")
        // With "posicao" present the total shows "total"; otherwise it shows "falta_pagar".
        total.text = if (modoPosicaoFlag) jsonObject.getString("total") else jsonObject.getString("falta_pagar")

        // Filtered position mode hides the discount, surcharge and per-person rows. Otherwise
        // "desconto" is shown only when it is non-empty.
        if (!modoPosicaoFiltered) {
            desconto.text =  jsonObject.getString("pago")
            val valorDescAcres = jsonObject.getString("desconto")
            // An empty "desconto" string hides the whole container, so no blank row is printed.
            if (valorDescAcres != "") {
                descAcre.text = valorDescAcres
            } else {
                descAcreContainer.visibility = View.GONE
            }
        } else {

            // These two per-person rows are looked up only here, because only this branch hides
            // them; their TextViews are still filled further down.
            val layoutQtdPessoas: LinearLayout = inflateView.findViewById(R.id.layout_qtd_pessoas)
            val layoutValorPessoas: LinearLayout = inflateView.findViewById(R.id.layout_valor_pessoas)

            descAcreContainer.visibility = View.GONE
            descontoContainer.visibility = View.GONE
            layoutQtdPessoas.visibility = View.GONE
            layoutValorPessoas.visibility = View.GONE

        }

        // "couverts" is required: getJSONArray throws JSONException if it is missing, even when it
        // would be empty.
        val listCouverts = jsonObject.getJSONArray("couverts")
        //CONFIGURA LIST COUVERTS
        if (listCouverts.length() > 0) {
            listCouvertsPreAccount.visibility = View.VISIBLE
            // If the couverts cannot be parsed the adapter is null, and the list gets no rows.
            val adapterCouverts = prepareListCouvertsPreAccount(listCouverts, currentActivity)
            listCouvertsPreAccount.adapter = adapterCouverts
            val preAccountAdapter = listCouvertsPreAccount.adapter
            val numberOfItems = preAccountAdapter.count
            // Heights are summed the same way as for the products, so the couvert list also shows
            // every row without scrolling.
            val totalItensHeight = (0 until numberOfItems).sumOf { itemPos ->
                val item = preAccountAdapter.getView(itemPos, null, listCouvertsPreAccount)
                item.measure(View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED))
                item.measuredHeight
            }
            val totalDividersHeight = listCouvertsPreAccount.dividerHeight * numberOfItems
            val params = listCouvertsPreAccount.layoutParams
            params.height = totalItensHeight + totalDividersHeight
            listCouvertsPreAccount.layoutParams = params
        }

        // CONFIGURA PAGAMENTO E DADOS DE CAIXA

        qtdPessoas.text = jsonObject.getString("quant_pessoas")
        // These values are set in both modes, including filtered position mode, where their rows
        // were hidden above.
        valorPessoas.text = jsonObject.getString("valor_pessoa")
        tempoParaPagar.text = jsonObject.getString("permanencia")

        nameCaixa.text = jsonObject.getString("caixa")
        nameAtendente.text = jsonObject.getString("atendente")
        mensagem.text = jsonObject.getString("msg_rodape")

        //CONFIGURA ALTURA E LARGURA DE CADA VIEW
        layoutPreAccount.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING)
        // The root wraps its content; measuring it at most WIDTH_DEFAULT wide with free height
        // yields the full height of the receipt.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutPreAccount.layoutParams = layoutParams

        layoutPreAccount.measure(View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED))

        // layout() must run after measure() and before draw(), or the children have no positions
        // to draw at.
        layoutPreAccount.layout(POSITION_DEFAULT, POSITION_DEFAULT, layoutPreAccount.measuredWidth, layoutPreAccount.measuredHeight)

        // The bitmap matches the measured size. Unlike infoProdutosConsumido, the canvas is not
        // filled first, so any area the layout leaves undrawn keeps the bitmap's initial pixels.
        val preAccountBitmap = Bitmap.createBitmap(layoutPreAccount.measuredWidth, layoutPreAccount.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(preAccountBitmap)
        layoutPreAccount.draw(canvas)
        return preAccountBitmap
    }

    /**
     * Renders the cash payment slip. typeReceipt and paymentId come from the caller, the date is
     * taken from the device clock at render time, and the amounts come from jsonObject. A missing
     * key throws JSONException out of the method.
     */
    fun comprovanteDinheiro(jsonObject: JSONObject, typeReceipt: String?, paymentId: String, inflateView: View): Bitmap {

        val layoutComprovante: View = inflateView.findViewById(R.id.comprovante_dinheiro)
        val informacaoTroco: View = inflateView.findViewById(R.id.info_troco)
        val titleEstablishment: TextView = inflateView.findViewById(R.id.titleEstablishment)
        val nameEstablishment: TextView = inflateView.findViewById(R.id.NameEstablishment)
        val address: TextView = inflateView.findViewById(R.id.address)
        val cep: TextView = inflateView.findViewById(R.id.cep)
        val cnpjE: TextView = inflateView.findViewById(R.id.cnpj_e)
        val ie_e: TextView = inflateView.findViewById(R.id.ie_e)
        val datePayment: TextView = inflateView.findViewById(R.id.dataTransacao)
        val codigoVenda: TextView = inflateView.findViewById(R.id.numeroControle)
        val typeReceiptView: TextView = inflateView.findViewById(R.id.type_receipt)
        val valorPago: TextView = inflateView.findViewById(R.id.valorPago)
        val valorTroco: TextView = inflateView.findViewById(R.id.valorTroco)

        val data = Date()
        // SimpleDateFormat with only a pattern uses the default locale and time zone, so the
        // printed date is the local day on which the slip is rendered.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val strData = dateFormat.format(data)

        // Here "razao" fills the title and "fantasia" the second line, the reverse of the
        // pre-account layout.
        titleEstablishment.text = jsonObject.getString("razao")
        nameEstablishment.text = jsonObject.getString("fantasia")
        address.text = jsonObject.getString("logradouro") + ", " + jsonObject.getString("bairro") + " - " + jsonObject.getString("cidade") + "-" + jsonObject.getString("uf")
        cep.text = "CEP " + jsonObject.getString("cep")
        cnpjE.text = "CNPJ " + jsonObject.getString("cnpj")
        ie_e.text = "IE " + jsonObject.getString("insc_est")
        typeReceiptView.text = typeReceipt
        datePayment.text = strData
        codigoVenda.text = "Nº Controle: " + paymentId

        // The currency prefix has no space: "10,00" is shown as "R$10,00".
        valorPago.text = "R$" + jsonObject.getString("valor")

        // getBoolean throws JSONException when "hasChange" is missing or is not a boolean value.
        // When it is false, the change block is removed from the layout entirely.
        if (jsonObject.getBoolean("hasChange")) {
            informacaoTroco.visibility = View.VISIBLE
            valorTroco.text = "R$" + jsonObject.getString("troco")
        }else{
            informacaoTroco.visibility = View.GONE
        }

        //CONFIGURA ALTURA E LARGURA DE CADA VIEW
        layoutComprovante.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutComprovante.layoutParams = layoutParams

        layoutComprovante.measure(View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED))

        layoutComprovante.layout(POSITION_DEFAULT, POSITION_DEFAULT, layoutComprovante.measuredWidth, layoutComprovante.measuredHeight)

        val comprovanteBitmap = Bitmap.createBitmap(layoutComprovante.measuredWidth, layoutComprovante.measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(comprovanteBitmap)
        layoutComprovante.draw(canvas)
        return comprovanteBitmap
    }

    /**
     * Renders the nfce layout: establishment header, numbered product list, totals, payment lines
     * with change, the access key split across two lines, and an optional consumer document.
     * Header address, tax ids, key and payments come from jsonObject, while subtotal, discount and
     * total come from valuesObject. A missing required key throws JSONException; a null activity
     * throws NullPointerException.
     */
    fun createNfceBitmap(
            jsonObject: JSONObject, valuesObject: JSONObject, productsArray: JSONArray,
            inflateView: View, currentActivity: Activity?): Bitmap {

        //DEFINIR VIEWS
        val layoutNfce: View = inflateView.findViewById(R.id.nfce)
        val titleEstablishment: TextView = inflateView.findViewById(R.id.titleEstablishmentNfce)
        val nameEstablishment: TextView = inflateView.findViewById(R.id.NameEstablishmentNfce)
        val address: TextView = inflateView.findViewById(R.id.addressNfce)
        val cep: TextView = inflateView.findViewById(R.id.cepNfce)
        val fone: TextView = inflateView.findViewById(R.id.foneNfce)
        val cnpjE: TextView = inflateView.findViewById(R.id.cnpj_eNfce)
        val ie_e: TextView = inflateView.findViewById(R.id.ie_eNfce)
        val listProductsNfce: ListView = inflateView.findViewById(R.id.listRecibNfce)
        val qtdItemProductsDNfce: TextView = inflateView.findViewById(R.id.qtd_item_Nfce)
        val valorTotalNfce: TextView = inflateView.findViewById(R.id.valor_total_Nfce)
        val descontoNfce: TextView = inflateView.findViewById(R.id.descontoNfce)
        val taxaServiceNfce: TextView = inflateView.findViewById(R.id.taxaNotaNfce)
        val valorTotalPagarNfce: TextView = inflateView.findViewById(R.id.valor_total_pagar_nfce)
        val tipoPagamentoDNfce: TextView = inflateView.findViewById(R.id.tipoPagamentoDNfce)
        val valorDescontoNfce: TextView = inflateView.findViewById(R.id.valorDNfce)
        val mesaNfce: TextView = inflateView.findViewById(R.id.mesaNotaNfce)
        val tipoEmissaoNfce: TextView = inflateView.findViewById(R.id.contingenciaNfce)

        //CAMPOS SEFAZ
        val numeroNota: TextView = inflateView.findViewById(R.id.numeroDaNfce)
        val url_sefaz: TextView = inflateView.findViewById(R.id.urlsefazNfce)
        val numeroProtocolo: TextView = inflateView.findViewById(R.id.numeroDoProtocolo)
        val dataHora: TextView = inflateView.findViewById(R.id.dataNfce)
        val numeroChaveAcesso: TextView = inflateView.findViewById(R.id.numeroChaveAcessoNfce)
        val numeroChaveAcesso2: TextView = inflateView.findViewById(R.id.numeroChaveAcessoNfce_2)

        val cpf: TextView = inflateView.findViewById(R.id.cpfNfce)

        val identificacao_nota: TextView = inflateView.findViewById(R.id.identificacaoNotaNfce)
        val msgContribuinte: TextView = inflateView.findViewById(R.id.msgContribuinteNfce)


        val razao = jsonObject.getString("razao")

        // "estabelecimento" must be a JSON object: getJSONObject-style access via get throws
        // JSONException when it is absent, and the cast throws ClassCastException for any other
        // type.
        val dadosEstabelecimento = jsonObject.get("estabelecimento") as JSONObject;

        // Obter os valores dos campos de cep, telefone e fantasia
        val cepUser = if (dadosEstabelecimento.has("cep")) dadosEstabelecimento.getString("cep") else null
        val foneUser = if (dadosEstabelecimento.has("fone")) dadosEstabelecimento.getString("fone") else null
        val storeName = if (dadosEstabelecimento.has("fantasia")) dadosEstabelecimento.getString("fantasia") else null

        // Construir as strings formatadas
        val formatedCep = if (cepUser != null) "CEP: $cepUser" else ""
        // A missing cep or fone gives an empty string, so that line prints blank. A missing
        // fantasia leaves storeName null, and TextView shows null as empty text.
        val formatedFone = if (foneUser != null) " FONE: $foneUser" else ""

        titleEstablishment.text = razao
        nameEstablishment.text = storeName

        address.text = jsonObject.getString("logradouro") + ", " + jsonObject.getString("bairro") + " - " +
                jsonObject.getString("cidade") + "-" + jsonObject.getString("uf")
        cep.text = formatedCep
        fone.text = formatedFone
        cnpjE.text = "CNPJ " + jsonObject.getString("cnpj")
        ie_e.text = "IE " + jsonObject.getString("insc_est")

        val arrayProdutos: MutableList<Produto> = ArrayList()
        // qtdProducts counts JSON entries, not units: an entry with qnt "3" counts once.
        var qtdProducts = 0

        // Verifica se a conta utilizou recurso separação por posição
        if (jsonObject.getString("modo_posicao") == "true") {

            // One ProdutoPosicao is shared by all positions and advanced once per product, so
            // numbering does not restart at each position.
            val produtoPosicao = ProdutoPosicao()

            for (i in 0 until productsArray.length()) {

                val listProducts = productsArray.getJSONObject(i).getJSONArray("item")

                // In position mode the count is the total of all "item" array lengths: arrays of 2
                // and 3 products give 5.
                qtdProducts += listProducts.length()

                for (j in 0 until listProducts.length()) {

                    val produto = Produto()

                    val produtoJson = listProducts.getJSONObject(j)

                    produto.modoPosicao = true
                    produtoPosicao.adicionarNumeroItem()
                    produto.numItem = produtoPosicao.numeroItem
                    produto.codigo = produtoJson.getString("codigo")
                    produto.nome = produtoJson.getString("nome")
                    produto.preco = produtoJson.getString("preco")
                    produto.quantidade = produtoJson.getString("qnt")
                    val quantidade = produtoJson.getString("qnt").replace(",".toRegex(), ".").toDouble()
                    val preco =   produtoJson.getString("preco").replace(",".toRegex(), ".").toDouble()

                    produto.setTotal(quantidade,preco)
                    arrayProdutos.add(produto)
                }
            }

        } else {

            // In normal mode the array is flat and each product is numbered by its zero-based
            // index.
            qtdProducts = productsArray.length()

            //MODO DE FUNCINAMENTO NORMAL
            for (i in 0 until productsArray.length()) {

                val produto = Produto()
                val produtoJson = productsArray.getJSONObject(i)

                produto.modoPosicao = false
                produto.numItem = i
                produto.codigo = produtoJson.getString("codigo")
                produto.nome = produtoJson.getString("nome")
                produto.preco = produtoJson.getString("preco")
                produto.quantidade = produtoJson.getString("qnt")

                val quantidade = produtoJson.getString("qnt").replace(",".toRegex(), ".").toDouble()
                val preco =   produtoJson.getString("preco").replace(",".toRegex(), ".").toDouble()

                produto.setTotal(quantidade,preco)
                arrayProdutos.add(produto);
            }
        }

        listProductsNfce.visibility = View.VISIBLE

        // A null activity throws NullPointerException here.
        listProductsNfce.adapter =
            AdapterListProdutoReceipt(currentActivity!!, arrayProdutos)

        val listProductsAdapter = listProductsNfce.adapter

        val numberOfItems = listProductsAdapter.count

        // Calcula a altura total dos itens
        var totalItemsHeight: Int =

            (0 until numberOfItems).sumOf { i ->
                val item = listProductsAdapter.getView(i, null, listProductsNfce)

                // Measured without a width limit, like the pre-account lists, so each height is
                // what the row needs at its natural width.
                item.measure(
                    View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED)
                )

                item.measuredHeight
            }


        // Calcula a altura total dos divisores
        val totalDividersHeight = listProductsNfce.dividerHeight * numberOfItems

        // Ajusta a altura do ListView
        var params = listProductsNfce.layoutParams

        // Setting the full content height lets every product appear in the drawn bitmap: 4 rows of
        // 50 pixels with 2-pixel dividers give 208.
        params.height = totalItemsHeight + totalDividersHeight

        listProductsNfce.layoutParams = params

        qtdItemProductsDNfce.text = qtdProducts.toString()
        valorTotalNfce.text = valuesObject.getString("subtotal")
        descontoNfce.text = valuesObject.getString("desconto")
        // The service fee comes from jsonObject, while the other totals come from valuesObject.
        taxaServiceNfce.text = jsonObject.getString("valueTaxa")
        valorTotalPagarNfce.text = valuesObject.getString("total")
        msgContribuinte.text = jsonObject.getString("msg_rodape");

        //Obter dados da sefaz
        val date = Date()
        // The printed date and time are taken from the device clock when the bitmap is made, not
        // from the JSON.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss")
        val dataFormated = dateFormat.format(date)

        val chaveAcesso = jsonObject.getString("chave_acesso");

        val stringBuilder = StringBuilder(chaveAcesso)
        // Adicionando grupos de quatro caracteres da direita para a esquerda
        var startIndex = chaveAcesso.length - 4
        // Separators are inserted every four characters from the right, starting four before the
        // end, for ten groups. A space goes in each time, except on the sixth pass, which inserts
        // "-". Because inserts run right to left, earlier indices are not shifted. For a
        // 44-character key, spaces go in at 40, 36, 32 and 28, "-" at 24, and spaces at 20 down to
        // 4. The key must have at least 40 characters, or insert throws
        // StringIndexOutOfBoundsException.
        for (i in 10 downTo 1) {
            var token = if (i == 6) "-" else " "
            stringBuilder.insert(startIndex, token)
            startIndex -= 4
        }
        var cadeiaLegiveis = stringBuilder.toString()
        // Splitting on the single "-" gives two parts: the first 24 characters as six spaced
        // groups, and the rest as five spaced groups.
        var subStr: List<String> = cadeiaLegiveis.split(Pattern.quote("-").toRegex()).dropLastWhile { it.isEmpty() }
        var subStrArray = subStr.toTypedArray()

        //FORMAS DE PAAGMENTO
        val listPayments: MutableList<Pagamento> = ArrayList()
        val listPagamentos = jsonObject.getJSONArray("pagamentos")

        for (i in 0 until listPagamentos.length()) {
            val object_pagamento = listPagamentos.getJSONObject(i)
            val pagamento = Pagamento()
            val val_dinheiro = "DINHEIRO"

            // The description is upper-cased before the check, so "Dinheiro" and "Pagamento em
            // dinheiro" both count as cash. Cash entries that carry "troco" are skipped in this
            // pass.
            if (object_pagamento.getString("descricao").uppercase(Locale.getDefault()).contains(val_dinheiro)) {
                if (!object_pagamento.has("troco")) {
                    pagamento.modo = object_pagamento.getString("descricao")
                    pagamento.valor = object_pagamento.getString("valor")
                    listPayments.add(pagamento)
                }
            } else {
                pagamento.modo = object_pagamento.getString("descricao")
                pagamento.valor = object_pagamento.getString("valor")
                listPayments.add(pagamento)
            }
        }

        // The second pass appends every entry that has "troco", followed by a TROCO line with the
        // change amount, so cash with change ends up after the other payments.
        for (i in 0 until listPagamentos.length()) {
            val object_pagamento = listPagamentos.getJSONObject(i)
            if (object_pagamento.has("troco")) {
                val pagamento = Pagamento()
                pagamento.modo = object_pagamento.getString("descricao")
                pagamento.valor = object_pagamento.getString("valor")
                listPayments.add(pagamento)

                //ADICIONA TROCO
                val trocoPagamento = Pagamento();
                trocoPagamento.modo = "TROCO"
                trocoPagamento.valor = object_pagamento.getString("troco")
                listPayments.add(trocoPagamento)
            }
        }

        // Modes and amounts go into two parallel texts, one line per payment. "CARTAO" 50,00
        // followed by "DINHEIRO" 30,00 with troco 5,00 gives "CARTAO\nDINHEIRO\nTROCO\n" and "
        // R$50,00\n R$30,00\n R$5,00\n".
        val modoPagamento = StringBuilder()
        val valorPagamento = StringBuilder()

        for (i in listPayments.indices) {
            modoPagamento.append(listPayments[i].modo)
            modoPagamento.append("\n")
            valorPagamento.append(" R$").append(listPayments[i].valor).append("\n")
        }

        tipoPagamentoDNfce.text = modoPagamento
        valorDescontoNfce.text = valorPagamento

        url_sefaz.text = jsonObject.getString("urlsefaz")
        numeroNota.text = jsonObject.getString("numero_nfce")
        numeroProtocolo.text = jsonObject.getString("serie")

        // The label changes only when "modo_balcao" is "true"; otherwise the layout's own label
        // text stays.
        if (jsonObject.getString("modo_balcao") == "true") {
            identificacao_nota.text = "ID:"
        }

        mesaNfce.text = jsonObject.getString("valorMesa")
        // Index 1 always exists once the loop above has completed, because it always inserts
        // exactly one "-".
        numeroChaveAcesso.text = subStrArray[0]
        numeroChaveAcesso2.text = subStrArray[1]
        dataHora.text = dataFormated

        tipoEmissaoNfce.text = jsonObject.getString("msg_tipo_emissao")

        // An empty "cpf" leaves the consumer line with its layout text.
        val cpfuser = jsonObject.getString("cpf")
        if (cpfuser.isNotEmpty()) {
            var cpfFormated = ""

            // Eleven characters are formatted as a CPF: "12345678901" gives "123.456.789-01". Any
            // other length is treated as 14 characters: "12345678000199" gives
            // "12.345.678/0001-99". A length under 14 other than 11 makes substring throw
            // StringIndexOutOfBoundsException.
            cpfFormated = if (cpfuser.length == 11) {
                // Formatar como CPF
                cpfuser.substring(0, 3) + "." + cpfuser.substring(3, 6) + "." + cpfuser.substring(6, 9) + "-" + cpfuser.substring(9, 11)
            } else {
                // Formatar como CNPJ
                cpfuser.substring(0, 2) + "." + cpfuser.substring(2, 5) + "." + cpfuser.substring(
                        5,
                        8
                ) + "/" + cpfuser.substring(8, 12) + "-" + cpfuser.substring(12, 14)
            }

            cpf.text = "CONSUMIDOR : $cpfFormated"
        }


        //CONFIGURA ALTURA E LARGURA DE CADA VIEW
        layoutNfce.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutNfce.layoutParams = layoutParams
        // The root is measured at most WIDTH_DEFAULT wide with free height, so its height includes
        // the product list expanded above.
        layoutNfce.measure(
                View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED)
        )
        layoutNfce.layout(
                POSITION_DEFAULT,
                POSITION_DEFAULT,
                layoutNfce.measuredWidth,
                layoutNfce.measuredHeight
        )
        // The bitmap is exactly the measured size, and draw renders the laid-out tree onto it
        // without a background fill.
        val nfceBitmap = Bitmap.createBitmap(
                layoutNfce.measuredWidth,
                layoutNfce.measuredHeight, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(nfceBitmap)
        layoutNfce.draw(canvas)
        return nfceBitmap
    }









    /**
     * Renders the sat layout. The steps match createNfceBitmap, except that the serial number
     * comes from a nested "satconfig" object, the number comes from "num_cfe", there is no
     * emission-type line, and every payment is listed as given, followed by one TROCO line for
     * each payment that has change. Missing keys throw JSONException; a null activity throws
     * NullPointerException.
     */
    fun createSatBitmap(jsonObject: JSONObject, valuesObject: JSONObject, productsArray: JSONArray, inflateView: View, currentActivity: Activity?): Bitmap {
        //DEFINIR VIEWS
        val layoutSat: View = inflateView.findViewById(R.id.sat)
        val titleEstablishment: TextView = inflateView.findViewById(R.id.titleEstablishmentsat)
        val nameEstablishment: TextView = inflateView.findViewById(R.id.NameEstablishmentsat)
        val address: TextView = inflateView.findViewById(R.id.addresssat)
        val cepSat: TextView = inflateView.findViewById(R.id.cepsat)
        val fone: TextView = inflateView.findViewById(R.id.fonesat)
        val cnpjE: TextView = inflateView.findViewById(R.id.cnpj_esat)
        val ie_e: TextView = inflateView.findViewById(R.id.ie_esat)
        val listProductsSat: ListView = inflateView.findViewById(R.id.listRecibsat)
        val qtdItemProductsDsat: TextView = inflateView.findViewById(R.id.qtd_item_sat)
        val valorTotalsat: TextView = inflateView.findViewById(R.id.valor_total_sat)
        val descontoSat: TextView = inflateView.findViewById(R.id.descontosat)
        val taxaServiceSat: TextView = inflateView.findViewById(R.id.taxaNotasat)
        val valorTotalPagarSat: TextView = inflateView.findViewById(R.id.valor_total_pagar_sat)
        val tipoPagamentoDSat: TextView = inflateView.findViewById(R.id.tipoPagamentoDsat)
        val valorDescontoSat: TextView = inflateView.findViewById(R.id.valorDsat)
        val mesaSat: TextView = inflateView.findViewById(R.id.mesaNotasat)

        //CAMPOS SEFAZ
        val numeroSat: TextView = inflateView.findViewById(R.id.numeroSatNew)
        val url_sefaz: TextView = inflateView.findViewById(R.id.urlsefazsat)
        val numeroSerie: TextView = inflateView.findViewById(R.id.numeroDaSat)
        val dataHora: TextView = inflateView.findViewById(R.id.datasat)
        val numeroChaveAcesso: TextView = inflateView.findViewById(R.id.numeroChaveAcessosat)
        val numeroChaveAcesso2: TextView = inflateView.findViewById(R.id.numeroChaveAcessosat_2)
        val cpf: TextView = inflateView.findViewById(R.id.cpfsat)

        val identificacao_nota: TextView = inflateView.findViewById(R.id.identificacaoNotasat)
        val msgContribuinte: TextView = inflateView.findViewById(R.id.msgContribuinteSat)

        val razao = jsonObject.getString("razao")

        // As in createNfceBitmap, "estabelecimento" must be present and must be a JSON object, or
        // this cast fails.
        val dadosEstabelecimento = jsonObject.get("estabelecimento") as JSONObject;

        // Obter os valores dos campos de cep, telefone e fantasia
        val cepUser = if (dadosEstabelecimento.has("cep")) dadosEstabelecimento.getString("cep") else null
        val foneUser = if (dadosEstabelecimento.has("fone")) dadosEstabelecimento.getString("fone") else null
        val storeName = if (dadosEstabelecimento.has("fantasia")) dadosEstabelecimento.getString("fantasia") else null

        // Construir as strings formatadas
        val formatedCep = if (cepUser != null) "CEP: $cepUser" else ""
        // A missing cep or fone prints as a blank line, and a missing fantasia shows as empty
        // text.
        val formatedFone = if (foneUser != null) " FONE: $foneUser" else ""

        titleEstablishment.text = razao
        nameEstablishment.text = storeName

        address.text = jsonObject.getString("logradouro") + ", " + jsonObject.getString("bairro") + " - " +
                jsonObject.getString("cidade") + "-" + jsonObject.getString("uf")
        cepSat.text = formatedCep
        fone.text = formatedFone
        cnpjE.text = "CNPJ " + jsonObject.getString("cnpj")
        ie_e.text = "IE " + jsonObject.getString("insc_est")

        val arrayProdutos: MutableList<Produto> = ArrayList()
        var qtdProducts = 0

        // Verifica se a conta utilizou recurso separação por posição
        if (jsonObject.getString("modo_posicao") == "true") {

            // One shared counter numbers the products straight through every position.
            val produtoPosicao = ProdutoPosicao()

            for (i in 0 until productsArray.length()) {

                val listProducts = productsArray.getJSONObject(i).getJSONArray("item")

                // The count adds up the "item" array lengths, counting entries rather than
                // quantities.
                qtdProducts += listProducts.length()

                for (j in 0 until listProducts.length()) {

                    val produto = Produto()

                    val produtoJson = listProducts.getJSONObject(j)

                    produto.modoPosicao = true
                    produtoPosicao.adicionarNumeroItem()
                    produto.numItem = produtoPosicao.numeroItem
                    produto.codigo = produtoJson.getString("codigo")
                    produto.nome = produtoJson.getString("nome")
                    produto.preco = produtoJson.getString("preco")
                    produto.quantidade = produtoJson.getString("qnt")
                    val quantidade = produtoJson.getString("qnt").replace(",".toRegex(), ".").toDouble()
                    val preco =   produtoJson.getString("preco").replace(",".toRegex(), ".").toDouble()

                    produto.setTotal(quantidade,preco)
                    arrayProdutos.add(produto)
                }
            }

        } else {

            // Flat array: each entry is one product, numbered by its zero-based index.
            qtdProducts = productsArray.length()

            //MODO DE FUNCINAMENTO NORMAL
            for (i in 0 until productsArray.length()) {

                val produto = Produto()
                val produtoJson = productsArray.getJSONObject(i)

                produto.modoPosicao = false
                produto.numItem = i
                produto.codigo = produtoJson.getString("codigo")
                produto.nome = produtoJson.getString("nome")
                produto.preco = produtoJson.getString("preco")
                produto.quantidade = produtoJson.getString("qnt")

                val quantidade = produtoJson.getString("qnt").replace(",".toRegex(), ".").toDouble()
                val preco =   produtoJson.getString("preco").replace(",".toRegex(), ".").toDouble()

                produto.setTotal(quantidade,preco)
                arrayProdutos.add(produto);
            }
        }

        listProductsSat.visibility = View.VISIBLE

        listProductsSat.adapter =
            AdapterListProdutoReceipt(currentActivity!!, arrayProdutos)

        val listProductsAdapter = listProductsSat.adapter

        val numberOfItems = listProductsAdapter.count

        // Calcula a altura total dos itens
        var totalItemsHeight: Int =

            (0 until numberOfItems).sumOf { i ->
                val item = listProductsAdapter.getView(i, null, listProductsSat)

                // Unconstrained measuring gives each row its natural height for the summed list
                // height.
                item.measure(
                    View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED)
                )

                item.measuredHeight
            }


        // Calcula a altura total dos divisores
        val totalDividersHeight = listProductsSat.dividerHeight * numberOfItems

        // Ajusta a altura do ListView
        var params = listProductsSat.layoutParams

        // The list height becomes the sum of row heights plus one divider per row, so no row is
        // cut off in the bitmap.
        params.height = totalItemsHeight + totalDividersHeight

        listProductsSat.layoutParams = params

        qtdItemProductsDsat.text = qtdProducts.toString()
        valorTotalsat.text = valuesObject.getString("subtotal")
        descontoSat.text = valuesObject.getString("desconto")
        // The service fee comes from jsonObject, while subtotal, discount and total come from
        // valuesObject.
        taxaServiceSat.text = jsonObject.getString("valueTaxa")
        valorTotalPagarSat.text = valuesObject.getString("total")

        //Obter dados equipamento sat
        val satconfig = jsonObject.get("satconfig") as JSONObject;
        val msgRodape = jsonObject.getString("msg_rodape");
        // "satconfig" must be a nested JSON object holding "num_serie", or this throws.
        numeroSerie.text = satconfig.getString("num_serie")
        msgContribuinte.text = msgRodape

        val date = Date()
        // The date shown is the device time at render, in the default locale.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss")
        val dataFormated = dateFormat.format(date)

        val chaveAcesso = jsonObject.getString("chave_acesso");

        val stringBuilder = StringBuilder(chaveAcesso)
        // Adicionando grupos de quatro caracteres da direita para a esquerda
        var startIndex = chaveAcesso.length - 4
        // Same grouping as in createNfceBitmap: ten separators from the right, "-" on the sixth
        // pass, so the key must have at least 40 characters.
        for (i in 10 downTo 1) {
            var token = if (i == 6) "-" else " "
            stringBuilder.insert(startIndex, token)
            startIndex -= 4
        }
        var cadeiaLegiveis = stringBuilder.toString()
        var subStr: List<String> = cadeiaLegiveis.split(Pattern.quote("-").toRegex()).dropLastWhile { it.isEmpty() }
        var subStrArray = subStr.toTypedArray()

        //FORMAS DE PAAGMENTO
        val listPayments: MutableList<Pagamento> = ArrayList()
        val listPagamentos = jsonObject.getJSONArray("pagamentos")

        // Unlike the nfce version, cash is not singled out: every payment is listed in input
        // order, whether or not it has change.
        for (i in 0 until listPagamentos.length()) {
            val object_pagamento = listPagamentos.getJSONObject(i)
            val pagamento = Pagamento()

            pagamento.modo = object_pagamento.getString("descricao")
            pagamento.valor = object_pagamento.getString("valor")
            listPayments.add(pagamento)
        }

        // One TROCO line is appended for each payment with "troco", after all the payment lines:
        // "DINHEIRO" 30,00 with troco 5,00 ends up as DINHEIRO then TROCO 5,00.
        for (i in 0 until listPagamentos.length()) {
            val object_pagamento = listPagamentos.getJSONObject(i)
            if (object_pagamento.has("troco")) {
                val pagamento = Pagamento()

                pagamento.modo = "TROCO"
                pagamento.valor = object_pagamento.getString("troco")
                listPayments.add(pagamento)
            }
        }

        val modoPagamento = StringBuilder()
        val valorPagamento = StringBuilder()

        for (i in listPayments.indices) {
            modoPagamento.append(listPayments[i].modo)
            modoPagamento.append("\n")
            valorPagamento.append(" R$").append(listPayments[i].valor).append("\n")
        }

        tipoPagamentoDSat.text = modoPagamento
        valorDescontoSat.text = valorPagamento
        url_sefaz.text = jsonObject.getString("urlsefaz")
        // The sat layout shows "num_cfe" in the view looked up as numeroSatNew.
        numeroSat.text = jsonObject.getString("num_cfe")

        if (jsonObject.getString("modo_balcao") == "true") {
            identificacao_nota.text = "ID:"
        }

        mesaSat.text = jsonObject.getString("valorMesa")
        // The two halves of the access key split at the "-" inserted above.
        numeroChaveAcesso.text = subStrArray[0]
        numeroChaveAcesso2.text = subStrArray[1]
        dataHora.text = dataFormated

        // An empty string leaves the consumer line unchanged; 11 characters are formatted as a CPF
        // and any other length as a 14-character CNPJ.
        val cpfuser = jsonObject.getString("cpf")
        if (cpfuser.isNotEmpty()) {
            var cpfFormated = ""

            cpfFormated = if (cpfuser.length == 11) {
                // Formatar como CPF
                cpfuser.substring(0, 3) + "." + cpfuser.substring(3, 6) + "." + cpfuser.substring(6, 9) + "-" + cpfuser.substring(9, 11)
            } else {
                // Formatar como CNPJ
                cpfuser.substring(0, 2) + "." + cpfuser.substring(2, 5) + "." + cpfuser.substring(
                        5,
                        8
                ) + "/" + cpfuser.substring(8, 12) + "-" + cpfuser.substring(12, 14)
            }

            cpf.text = "CONSUMIDOR : $cpfFormated"
        }


        //CONFIGURA ALTURA E LARGURA DE CADA VIEW
        layoutSat.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutSat.layoutParams = layoutParams
        // Measuring at most WIDTH_DEFAULT wide means the returned bitmap can be narrower than that
        // width when the content is narrower.
        layoutSat.measure(
                View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED)
        )
        layoutSat.layout(
                POSITION_DEFAULT,
                POSITION_DEFAULT,
                layoutSat.measuredWidth,
                layoutSat.measuredHeight
        )
        // The bitmap takes the measured size, and the laid-out layout is drawn straight onto it.
        val satBitmap = Bitmap.createBitmap(
                layoutSat.measuredWidth,
                layoutSat.measuredHeight, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(satBitmap)
        layoutSat.draw(canvas)
        return satBitmap
    }
}
