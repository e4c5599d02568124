/*
 * Fills list rows with Couvert entries. Each row shows the quantity, the description and "(+)",
 * plus a line total equal to the price times the quantity, formatted with a comma as the decimal
 * mark. Row views are reused: the lookups for a new row are kept in a ViewHolder stored in the
 * view's tag, and that tag is read back whenever the list passes in a recycled view.
 */
package com.telvedex.ModulesNative.PrinterModule.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.telvedex.ModulesNative.PrinterModule.Model.Couvert
import com.telvedex.R
import java.text.DecimalFormat

class AdapterListCouvertReceipt(private val context : Context,
                                private val listCouvert: List<Couvert>):
    ArrayAdapter<Couvert>(context,R.layout.list_couvert_item, listCouvert) {

    override fun getView(position: Int, convertView: View?, pai: ViewGroup): View {
        var view = convertView
        val holderViewCart: ViewHolder

        // A row layout is inflated only when there is no recycled view; the holder goes into the
        // tag so later calls skip findViewById.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.list_couvert_item, null)
            holderViewCart = ViewHolder()
            holderViewCart.txtViewItem = view.findViewById(R.id.itemQtde)
            holderViewCart.txtViewValorTotal = view.findViewById(R.id.valor_a_paga_pre)
            view.tag = holderViewCart
        } else {
            holderViewCart = view?.tag as ViewHolder
        }


        holderViewCart.txtViewItem!!.text = listCouvert[position].quantidade + " " +
                listCouvert[position].descricao + " (+)"
        val value = listCouvert[position].preco!!.replace(",".toRegex(), ".").toDouble()
        // Quantity may come as "2x"; the multiplier sign is stripped before parsing
        val qtd = listCouvert[position].quantidade!!.replace(",".toRegex(), ".").replace("x","").toInt()
        // For example, preco "12,50" and quantidade "2x" give 12.5 * 2 = 25.0.
        val total = value * qtd
        val decimalFormat = DecimalFormat("#0.00")
        // "#0.00" gives two decimals, so 25.0 becomes "25.00", and swapping the dot yields
        // "25,00".
        holderViewCart.txtViewValorTotal!!.text =
            decimalFormat.format(total).replace(".",",")

        return view!!
    }

    class ViewHolder{
        var txtViewItem: TextView? = null
        var txtViewNome: TextView? = null
        var txtViewDescricaoCouvert: TextView? = null
        var txtViewUnid: TextView? = null
        var txtViewPreco: TextView? = null
        var txtViewValorTotal: TextView? = null
    }
}
