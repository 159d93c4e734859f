/*
 * Binds MemberLedgerModel entries to item_member_ledger rows. The holder resolves six value views
 * and six label views once and sets their fonts, and onBindViewHolder fills the values for each
 * position. Amounts arrive as strings, are parsed to double and are printed as Indian-rupee
 * currency. The date string is reparsed into day-month-year order. Nothing is cached between
 * binds, so both formatters are rebuilt for every row.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.MemberLedgerModel;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists member ledger entries, one row per list element, with the date, voucher type,
 * particulars and the due, received and balance amounts.
 */
public class MemberLedgerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference: getItemCount and every bind read the caller's current list.
     */
    public List<MemberLedgerModel> memberLedgerModelList;

    public MemberLedgerAdapter(Activity activity, List<MemberLedgerModel> memberLedgerModelList) {
        this.activity = activity;
        this.memberLedgerModelList = memberLedgerModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_ledger, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        // en-IN prints rupees with Indian digit grouping, so 150000 shows as 1,50,000.00 after
        // the currency symbol.
        Locale locale = new Locale("en", "IN");
        // Built afresh on each bind and shared by the three amount lines below.
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(locale);

        VContentInfoHolder holder = (VContentInfoHolder) holder1;
        MemberLedgerModel model = memberLedgerModelList.get(position);

        holder.tv_voucher_type.setText(model.getVoucher_Type());
        holder.tv_particulars.setText(model.getParticulars());
        // The amounts must be numeric strings, as in PaymentSummaryAdapter.
        holder.tv_due_amt.setText(currencyFormatter.format(Double.parseDouble(model.getDue_Amount())));
        holder.tv_rec_amt.setText(currencyFormatter.format(Double.parseDouble(model.getReceived_Amount())));
        holder.tv_balance.setText(currencyFormatter.format(Double.parseDouble(model.getBalance())));

        // The zeros, colons and ".0" are literal, so only a midnight value written as
        // "yyyy-MM-dd 00:00:00.0" parses; anything else, or a missing date, shows "NA".
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd 00:00:00.0");
        // Output is day, month and year joined by dashes, with day and month padded to two digits
        // and the year to four.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // parse matches from the start of the string and ignores any text after the match. A
            // null or otherwise unmatched date throws, and the catch turns that into "NA".
            Date newDate = spf.parse(model.getDate());
            holder.tv_date.setText(df.format(newDate));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_date.setText("NA");
        }
    }

    @Override
    public int getItemCount() {
        return memberLedgerModelList.size();
    }

    /**
     * Looks up all views once per created row, so a bind only sets text. The two font assets are
     * also read here, once per holder.
     */
    private class VContentInfoHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_voucher_type;
        private TextView tv_particulars;
        private TextView tv_due_amt;
        private TextView tv_rec_amt;
        private TextView tv_balance;

        public VContentInfoHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_voucher_type = itemView.findViewById(R.id.tv_voucher_type);
            tv_particulars = itemView.findViewById(R.id.tv_particulars);
            tv_due_amt = itemView.findViewById(R.id.tv_due_amt);
            tv_rec_amt = itemView.findViewById(R.id.tv_rec_amt);
            tv_balance = itemView.findViewById(R.id.tv_balance);

            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            tv_date.setTypeface(custom_font);
            tv_voucher_type.setTypeface(custom_font);
            tv_particulars.setTypeface(custom_font);
            tv_due_amt.setTypeface(custom_font);
            tv_rec_amt.setTypeface(custom_font);
            tv_balance.setTypeface(custom_font);

            // The bold face goes to the label views, which have no fields.
            Typeface custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "titillium-web.bold.ttf");
            ((TextView) itemView.findViewById(R.id.tvdate)).setTypeface(custom_font_bold);
            ((TextView) itemView.findViewById(R.id.tvvouchertype)).setTypeface(custom_font_bold);
            ((TextView) itemView.findViewById(R.id.tvparticulars)).setTypeface(custom_font_bold);
            ((TextView) itemView.findViewById(R.id.tvdueamt)).setTypeface(custom_font_bold);
            ((TextView) itemView.findViewById(R.id.tvrecamt)).setTypeface(custom_font_bold);
            ((TextView) itemView.findViewById(R.id.tvbalance)).setTypeface(custom_font_bold);
        }
    }
}
