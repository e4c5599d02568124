/*
 * Fills receipt rows for a list of Produto items. Each row shows a zero-padded item number, the
 * name, the quantity with three decimals, a fixed unit label, the unit price and the line total.
 * The total is run through MascaraFinanceira and then stripped of currency characters. Rows are
 * recycled the same way as the other receipt adapter: a ViewHolder in the view's tag keeps the six
 * TextView lookups made when a row is first inflated.
 */
package com.telvedex.ModulesNative.PrinterModule.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.telvedex.ModulesNative.PrinterModule.Model.Produto
import com.telvedex.ModulesNative.PrinterModule.Util.MascaraFinanceira
import com.telvedex.R

class AdapterListProdutoReceipt(private val context : Context, private val listProduto: List<Produto>):
    ArrayAdapter<Produto>(context,R.layout.content_receipt, listProduto) {


    override fun getView(i: Int, convertView: View?, pai: ViewGroup): View {

        var view = convertView
        val holderViewCart: ViewHolder

        // Lookups happen only for a freshly inflated row; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.content_receipt, null)
            holderViewCart = ViewHolder()
            holderViewCart.txtViewItem = view.findViewById(R.id.item)
            holderViewCart.txtViewNome = view.findViewById(R.id.desc)
            holderViewCart.txtViewQtd = view.findViewById(R.id.qtd)
            holderViewCart.txtViewUnid = view.findViewById(R.id.unid)
            holderViewCart.txtViewPreco = view.findViewById(R.id.valor_unid)
            holderViewCart.txtViewValorTotal = view.findViewById(R.id.valor_a_paga)
            view.tag = holderViewCart

        } else {
            holderViewCart = view?.tag as ViewHolder
        }

        // Outside position mode the item number is shown one-based
        val numItem = if (listProduto[i].modoPosicao!!){ listProduto[i].numItem}else{ listProduto[i].numItem + 1}
        val pos = numItem.toString()
        // Numbers below 10 get a leading zero: with modoPosicao false and numItem 2 the text is
        // "03", while 12 stays "12".
        holderViewCart.txtViewItem!!.text = pos.padStart(2,'0')
        holderViewCart.txtViewNome!!.text = listProduto[i].nome
        // Names longer than 35 characters get a fixed row height of 40 so the wrapped text fits;
        // shorter ones go back to wrap_content, since a recycled row may carry the fixed height.
        if(listProduto[i].nome!!.length > 35){
            holderViewCart.txtViewNome!!.layoutParams.height = 40
        } else {
            holderViewCart.txtViewNome!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The comma is turned into a dot before parsing, so "1,5" becomes 1.5 and is shown as
        // "1.500". String.format uses the default locale, which may print the separator as a
        // comma.
        val qtd = listProduto[i].quantidade!!.replace(",".toRegex(), ".").toDouble()
        holderViewCart.txtViewQtd!!.text=String.format("%.3f", qtd)
        holderViewCart.txtViewUnid!!.text = "UND x "
        holderViewCart.txtViewPreco!!.text = listProduto[i].preco
        holderViewCart.txtViewValorTotal!!.text = listProduto[i].getTotal()

        // Every comma is removed from the total before it reaches insereMascaraMonetaria, so the
        // mask receives the figure without its separator.
        val value = MascaraFinanceira.insereMascaraMonetaria(listProduto[i].getTotal().replace(",".toRegex(), ""))

        // "[R$]" is a character class, so every 'R' and every '$' is removed on its own, not just
        // the "R$" pair.
        holderViewCart.txtViewValorTotal!!.text = value.replace("[R$]".toRegex(),"")

        return view!!
    }

    /**
     * Holds the TextViews found for one row so that recycled rows can be refilled without new
     * lookups.
     */
    class ViewHolder{
        var txtViewItem: TextView? = null
        var txtViewNome: TextView? = null
        var txtViewQtd: TextView? = null
        var txtViewUnid: TextView? = null
        var txtViewPreco: TextView? = null
        var txtViewValorTotal: TextView? = null
    }
}
