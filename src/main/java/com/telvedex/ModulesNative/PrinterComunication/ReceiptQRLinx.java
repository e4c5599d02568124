/*
 * Renders sections of a receipt as bitmaps. Each public method finds one sub-view inside a layout
 * the caller has already inflated, and some methods first fill its TextViews from a JSON string.
 * The method then forces a measure and layout pass at a fixed 384-pixel width and draws the view
 * into a new RGB_565 bitmap. Cancellation receipts use the methods named with Cancel, and payment
 * receipts use those named with ReceiptPayment. The class keeps no state apart from constants, but
 * it changes the passed views (text, padding, layout params, visibility), and those changes remain
 * on the layout after the call.
 */
package com.telvedex.ModulesNative.PrinterComunication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvedex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptQRLinx  {

    /**
     * Size paired with MeasureSpec.UNSPECIFIED, where the size part is ignored, so the view picks
     * its own height.
     */
    private final int UNSPECIFIED_SIZE = 0;
    private final int DEFAULT_PADDING = 0;
    /**
     * Pixel width each section is forced to when measured, and therefore the width of every
     * returned bitmap.
     */
    private final int WIDTH_DEFAULT = 384;
    /**
     * Used as left and top in layout(), so the view sits at the origin and lines up with the
     * bitmap's (0,0) corner.
     */
    private final int POSITION_DEFAULT = 0;

    /**
     * Needs objPrinter to hold the keys razao, fantasia, logradouro, bairro, cidade, uf, cep, cnpj
     * and insc_est. If a key is missing, getString throws JSONException before anything is drawn,
     * and earlier fields may already have new text. A missing view id makes findViewById return
     * null, and the setText call then throws.
     */
    public Bitmap headerCancel(String objPrinter, String typeReceipt, View layout) throws JSONException {
        JSONObject jsonObject = new JSONObject(objPrinter);
        View header = layout.findViewById(R.id.header_estabelecimento);
        Bitmap bitmap;
        TextView titleEstablishment = layout.findViewById(R.id.titleEstablishment);
        TextView NameEstablishment = layout.findViewById(R.id.NameEstablishment);
        TextView address = layout.findViewById(R.id.address);
        TextView cep = layout.findViewById(R.id.cep);
        TextView cnpj = layout.findViewById(R.id.cnpj_e);
        TextView ie = layout.findViewById(R.id.ie_e);
        TextView type_receipt = layout.findViewById(R.id.type_receipt);

        titleEstablishment.setText(jsonObject.getString("razao"));
        NameEstablishment.setText(jsonObject.getString("fantasia"));
        // Example: logradouro "Rua A 10", bairro "Centro", cidade "X", uf "SP" gives "Rua A 10,
        // Centro - X-SP". The second dash has no spaces around it.
        address.setText(jsonObject.getString("logradouro")+", "+jsonObject.getString("bairro")+" - "+jsonObject.getString("cidade")+"-"+jsonObject.getString("uf"));
        cep.setText("CEP "+jsonObject.getString("cep"));
        cnpj.setText("CNPJ "+jsonObject.getString("cnpj"));
        ie.setText("IE "+jsonObject.getString("insc_est"));
        // typeReceipt is appended unchanged, so "CLIENTE" gives "VIA DO CLIENTE".
        type_receipt.setText("VIA DO "+typeReceipt);



        header.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        // Replaces any params from the inflated XML. The explicit MeasureSpecs passed to measure()
        // below set the size for this render.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // EXACTLY fixes the width at 384 whatever the content is, so long text wraps inside that
        // width.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the height grow until every wrapped line fits, so the bitmap is as tall
        // as the content.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        header.measure(measuredWidth, measuredHeight);
        // layout() must come after measure() so that children get their positions from the
        // measured sizes; without it they keep stale or zero bounds when drawn.
        header.layout(POSITION_DEFAULT, POSITION_DEFAULT, header.getMeasuredWidth(), header.getMeasuredHeight());
        // Bitmap.createBitmap throws IllegalArgumentException if the measured width or height is
        // zero. RGB_565 uses two bytes per pixel and has no alpha channel.
        bitmap = Bitmap.createBitmap(header.getMeasuredWidth(), header.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view tree onto the bitmap-backed canvas off-screen, so the view does not need
        // to be attached to a window.
        header.draw(canvas);
        return bitmap;
    }

    /**
     * Renders the header_info_payment section as it stands in the layout; it reads no data.
     */
    public Bitmap headerInfoCancel(View layout){
        Bitmap bitmap;
        View headerInfo = layout.findViewById(R.id.header_info_payment);
        headerInfo.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        headerInfo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        headerInfo.measure(measuredWidth, measuredHeight);
        headerInfo.layout(POSITION_DEFAULT, POSITION_DEFAULT, headerInfo.getMeasuredWidth(), headerInfo.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(headerInfo.getMeasuredWidth(), headerInfo.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        headerInfo.draw(canvas);
        return bitmap;
    }

    /**
     * Reads refund_id, accountControlNumber, date_time and valueOrder, and a missing key throws
     * JSONException. valueOrder is shown exactly as given, with no currency prefix or
     * decimal-separator change, unlike the payment value.
     */
    public Bitmap infoTransactionCancel(String objPrinter,View layout) throws JSONException {
        JSONObject jsonObject = new JSONObject(objPrinter);

        Bitmap bitmap;
        View valorGasto = layout.findViewById(R.id.info_valor_gasto);
        TextView id_transacao = layout.findViewById(R.id.id_transacao);
        TextView account_control_number = layout.findViewById(R.id.account_control_number);
        TextView datahora = layout.findViewById(R.id.datahora);
        TextView valor = layout.findViewById(R.id.valor);

        id_transacao.setText(jsonObject.getString("refund_id"));
        account_control_number.setText(jsonObject.getString("accountControlNumber"));
        datahora.setText(jsonObject.getString("date_time"));
        valor.setText(jsonObject.getString("valueOrder"));

        valorGasto.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        valorGasto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        valorGasto.measure(measuredWidth, measuredHeight);
        valorGasto.layout(POSITION_DEFAULT, POSITION_DEFAULT, valorGasto.getMeasuredWidth(), valorGasto.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(valorGasto.getMeasuredWidth(), valorGasto.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        valorGasto.draw(canvas);
        return bitmap;
    }

    /**
     * Renders the info_cancel section without changing its text.
     */
    public Bitmap infoCancel(View layout){
        Bitmap bitmap;
        View info = layout.findViewById(R.id.info_cancel);
        info.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        info.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        info.measure(measuredWidth, measuredHeight);
        info.layout(POSITION_DEFAULT, POSITION_DEFAULT, info.getMeasuredWidth(), info.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(info.getMeasuredWidth(), info.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        info.draw(canvas);
        return bitmap;
    }

    /**
     * Renders the not_doc_fiscal section without changing its text.
     */
    public Bitmap infoNotDocFiscalCancel(View layout){
        Bitmap bitmap;
        View info = layout.findViewById(R.id.not_doc_fiscal);
        info.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        info.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        info.measure(measuredWidth, measuredHeight);
        info.layout(POSITION_DEFAULT, POSITION_DEFAULT, info.getMeasuredWidth(), info.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(info.getMeasuredWidth(), info.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        info.draw(canvas);
        return bitmap;
    }


    /**
     * Fills and renders the same header views with the same JSON keys as headerCancel, using an
     * identical sequence of steps.
     */
    public Bitmap headerReceiptPayment(String objPrinter, String typeReceipt, View layout) throws JSONException {
        JSONObject jsonObject = new JSONObject(objPrinter);
        Bitmap bitmap;
        View header = layout.findViewById(R.id.header_estabelecimento);
        TextView titleEstablishment = layout.findViewById(R.id.titleEstablishment);
        TextView NameEstablishment = layout.findViewById(R.id.NameEstablishment);
        TextView address = layout.findViewById(R.id.address);
        TextView cep = layout.findViewById(R.id.cep);
        TextView cnpj = layout.findViewById(R.id.cnpj_e);
        TextView ie = layout.findViewById(R.id.ie_e);
        TextView type_receipt = layout.findViewById(R.id.type_receipt);

        titleEstablishment.setText(jsonObject.getString("razao"));
        NameEstablishment.setText(jsonObject.getString("fantasia"));
        address.setText(jsonObject.getString("logradouro")+", "+jsonObject.getString("bairro")+" - "+jsonObject.getString("cidade")+"-"+jsonObject.getString("uf"));
        cep.setText("CEP "+jsonObject.getString("cep"));
        cnpj.setText("CNPJ "+jsonObject.getString("cnpj"));
        ie.setText("IE "+jsonObject.getString("insc_est"));
        type_receipt.setText("VIA DO "+typeReceipt);

        header.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        header.measure(measuredWidth, measuredHeight);
        header.layout(POSITION_DEFAULT, POSITION_DEFAULT, header.getMeasuredWidth(), header.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(header.getMeasuredWidth(), header.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        header.draw(canvas);
        return bitmap;

    }

    /**
     * Reads cpf, endtoend, document, accountControlNumber, typePayment, auth, dataHour and value.
     * A missing key throws JSONException, and an empty cpf or endtoend hides its row instead.
     */
    public Bitmap headerInfoReceiptPayment(String objPrinter, View layout) throws JSONException {
        JSONObject jsonObject = new JSONObject(objPrinter);
        Bitmap bitmap;
        View info_payment_qr_code = layout.findViewById(R.id.info_payment_qr);
        View containerEndToEnd = layout.findViewById(R.id.containerEndToEnd);
        View containerDocument = layout.findViewById(R.id.containerDocument);
        // The names do not match the ids here: the view with id id_transacao shows the "document"
        // field, and the view with id document shows "cpf".
        TextView document = layout.findViewById(R.id.id_transacao);
        TextView end_to_end = layout.findViewById(R.id.id_end_end);
        TextView cpf = layout.findViewById(R.id.document);
        TextView accountControlNumber = layout.findViewById(R.id.account_control_number);
        TextView typePayment = layout.findViewById(R.id.typePayment);
        TextView auth = layout.findViewById(R.id.authorization);
        TextView datahora = layout.findViewById(R.id.datahora);
        TextView valor = layout.findViewById(R.id.valor);

        // GONE removes the row from the measure pass, so the bitmap is shorter. Nothing here sets
        // the row back to VISIBLE, so a layout reused for a later call keeps it hidden even when
        // cpf is filled.
        if(jsonObject.getString("cpf").equals("")){
            containerDocument.setVisibility(View.GONE);
        }

        // Same rule for the end-to-end row: an empty endtoend string hides it for this render and
        // for later reuse of the same layout.
        if(jsonObject.getString("endtoend").equals("")){
            containerEndToEnd.setVisibility(View.GONE);
        }

        document.setText(jsonObject.getString("document"));
        end_to_end.setText(jsonObject.getString("endtoend"));
        cpf.setText(jsonObject.getString("cpf"));
        accountControlNumber.setText(jsonObject.getString("accountControlNumber"));
        typePayment.setText(jsonObject.getString("typePayment"));
        auth.setText(jsonObject.getString("auth"));
        datahora.setText(jsonObject.getString("dataHour"));
        // Every dot becomes a comma with no other formatting: "12.50" gives "R$ 12,50", and
        // "1234.5" gives "R$ 1234,5".
        valor.setText("R$ " + jsonObject.getString("value").replace(".", ","));

        info_payment_qr_code.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        info_payment_qr_code.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        info_payment_qr_code.measure(measuredWidth, measuredHeight);
        info_payment_qr_code.layout(POSITION_DEFAULT, POSITION_DEFAULT, info_payment_qr_code.getMeasuredWidth(), info_payment_qr_code.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(info_payment_qr_code.getMeasuredWidth(), info_payment_qr_code.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        info_payment_qr_code.draw(canvas);
        return bitmap;

    }

    /**
     * Renders the not_doc_fiscal section the same way infoNotDocFiscalCancel does.
     */
    public Bitmap infoNotDocFiscalReceiptPayment(View layout){
        Bitmap bitmap;
        View info = layout.findViewById(R.id.not_doc_fiscal);
        info.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        info.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(WIDTH_DEFAULT, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(UNSPECIFIED_SIZE, View.MeasureSpec.UNSPECIFIED);
        info.measure(measuredWidth, measuredHeight);
        info.layout(POSITION_DEFAULT, POSITION_DEFAULT, info.getMeasuredWidth(), info.getMeasuredHeight());
        bitmap = Bitmap.createBitmap(info.getMeasuredWidth(), info.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        info.draw(canvas);
        return bitmap;
    }
}
