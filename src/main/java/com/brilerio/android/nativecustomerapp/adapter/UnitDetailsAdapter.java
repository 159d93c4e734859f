/*
 * Shows one card per outstanding-balance entry in a RecyclerView, filling in unit name, areas,
 * unit type and the currency-formatted due and received amounts from each model. The GST balance
 * is worked out per row as due GST minus GST received. For the "legacy" cloud code, the row shows
 * the model's own GST balance string instead. The principal balance is a single value passed to
 * the constructor and repeated on every row. Fonts are applied once per created holder, and values
 * on every bind.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.OutstandingBalanceModel;
import com.brilerio.android.nativecustomerapp.utils.Constants;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Holds the row data, the activity whose assets supply the fonts, one principal balance and the
 * cloud code that decides how the GST balance is shown.
 */
public class UnitDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<OutstandingBalanceModel> outstandingBalanceModelList;
    private Activity activity;
    private double balance;
    private String cloudCode;

    /**
     * The list is stored as given, so changes to it show only after the adapter is notified;
     * cloudCode must be non-null because onBindViewHolder calls equals on it.
     */
    public UnitDetailsAdapter(Activity activity, List<OutstandingBalanceModel> outstandingBalanceModelList, double balance, String cloudCode) {
        this.activity = activity;
        this.outstandingBalanceModelList = outstandingBalanceModelList;
        this.balance = balance;
        this.cloudCode = cloudCode;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_detail, parent, false);
        return new UnitDetailsAdapter.VContentInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new formatter is made per bind and uses the Indian English locale's currency format
        // for every amount in the row.
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        VContentInfoHolder contentInfoHolder = (VContentInfoHolder) holder;
        contentInfoHolder.tv_unit_nmae.setText(outstandingBalanceModelList.get(position).getUnit_name());
        // The due, received, due GST and GST received values are numeric strings; an empty or
        // missing one counts as 0.
        contentInfoHolder.tv_due_amt.setText(currencyFormatter.format(Constants.amount(outstandingBalanceModelList.get(position).getDueamt())));
        contentInfoHolder.tv_amt_received.setText(currencyFormatter.format(Constants.amount(outstandingBalanceModelList.get(position).getAmtreceived())));
        contentInfoHolder.tv_duegstamt.setText(currencyFormatter.format(Constants.amount(outstandingBalanceModelList.get(position).getDuegstamt())));
        contentInfoHolder.tv_gstamtreceived.setText(currencyFormatter.format(Constants.amount(outstandingBalanceModelList.get(position).getGstamtreceived())));
        contentInfoHolder.tv_carpet_area.setText(outstandingBalanceModelList.get(position).getCarpet_area());
        contentInfoHolder.tv_sale_area.setText(outstandingBalanceModelList.get(position).getSale_area());
        contentInfoHolder.tv_unit_type.setText(outstandingBalanceModelList.get(position).getUnit_type());
        // Example: due GST 1800 and GST received 1200 give 600, which is shown as the GST balance
        // unless the cloud code is "legacy".
        Double val = Constants.amount(outstandingBalanceModelList.get(position).getDuegstamt()) - Constants.amount(outstandingBalanceModelList.get(position).getGstamtreceived());
        // An exact, case-sensitive match on the cloud code picks the source of the GST balance.
        if (cloudCode.equals("legacy")) {
            Log.d("TAG-Orin", "onResponse: " + outstandingBalanceModelList.get(position).getGstbalance());
            // Expects gstbalance to be a whole-number string, because Integer.parseInt accepts
            // neither a decimal point nor an empty value; the computed val is not used on this
            // path.
            contentInfoHolder.tv_gst_blance.setText(currencyFormatter.format(Integer.parseInt(outstandingBalanceModelList.get(position).getGstbalance())));
        } else {
            contentInfoHolder.tv_gst_blance.setText(currencyFormatter.format(val));
        }

        // The same figure appears on every row, because it comes from the constructor rather than
        // from the item at this position.
        contentInfoHolder.tv_principle_blance.setText(currencyFormatter.format(balance));
    }

    @Override
    public int getItemCount() {
        return outstandingBalanceModelList.size();
    }

    /**
     * Inner, non-static class so its constructor can reach the adapter's activity for font assets;
     * views are looked up once per holder and reused across binds.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView tv_unit_nmae, tv_due_amt, tv_amt_received, tv_duegstamt, tv_gstamtreceived,
                tv_carpet_area, tv_sale_area, tv_unit_type, tv_gst_blance, tv_principle_blance;

        private ImageView ic_profile;
        private LinearLayout ll_main;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_unit_nmae = itemView.findViewById(R.id.tv_unit_nmae);
            tv_due_amt = itemView.findViewById(R.id.tv_due_amt);
            tv_amt_received = itemView.findViewById(R.id.tv_amt_received);
            tv_duegstamt = itemView.findViewById(R.id.tv_duegstamt);
            tv_gstamtreceived = itemView.findViewById(R.id.tv_gstamtreceived);
            tv_carpet_area = itemView.findViewById(R.id.tv_carpet_area);
            tv_sale_area = itemView.findViewById(R.id.tv_sale_area);
            tv_unit_type = itemView.findViewById(R.id.tv_unit_type);
            tv_gst_blance = itemView.findViewById(R.id.tv_gst_blance);
            tv_principle_blance = itemView.findViewById(R.id.tv_principle_blance);

            // Loaded each time a holder is created, so once per inflated row rather than once per
            // bind.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            tv_unit_nmae.setTypeface(font);
            tv_due_amt.setTypeface(font);
            tv_duegstamt.setTypeface(font);
            tv_amt_received.setTypeface(font);
            tv_gstamtreceived.setTypeface(font);
            tv_carpet_area.setTypeface(font);
            tv_sale_area.setTypeface(font);
            tv_unit_type.setTypeface(font);

            // The ids without underscores are the fixed labels beside each value, and they are set
            // in bold.
            Typeface fontbold = Typeface.createFromAsset(activity.getAssets(), "titillium-web.bold.ttf");
            ((TextView) itemView.findViewById(R.id.tvdueamt)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvamtreceived)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvduegstamt)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvgstamtreceived)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvcarpetarea)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvsalearea)).setTypeface(fontbold);
            ((TextView) itemView.findViewById(R.id.tvunittype)).setTypeface(fontbold);
        }
    }
}
